/*
 * Connects the game to the Helpshift support SDK. userLogin identifies the user by the tourist id,
 * and showConversation opens the FAQ screen with custom issue fields attached.
 */
package org.cocos2dx.javascript;

import com.helpshift.Helpshift;

import java.util.HashMap;
import java.util.Map;

public class HelpShiftBridge {




    public static void userLogin(){
        Map<String, String> config = new HashMap<String, String>();
        config.put("user_id", AppActivity.getTouristID());
        Helpshift.login(config);
    }

    public static void showConversation(){

        Map<String, Object> configMap = new HashMap<>();

        // Each custom field is a map holding a type and a value; the three fields go under
        // customIssueFields, keyed game_name, user_id and country_code.
        Map<String, Object> customFields = new HashMap<>();
        Map<String, String> userId = new HashMap<>();
        Map<String, String> gameName = new HashMap<>();
        Map<String, String> countryCode =  new HashMap<>();
        userId.put("type", "Single line text");
        gameName.put("type", "Single line text");
        countryCode.put("type", "Single line text");

        userId.put("value", AppActivity.getTouristID());
        gameName.put("value", "farm");
        countryCode.put("value", AppActivity.getNetworkCountryIso());
        
        customFields.put("game_name",gameName);
        customFields.put("user_id",userId);
        customFields.put("country_code",countryCode);
        configMap.put("customIssueFields",customFields);

        Helpshift.setLanguage("en");

        Helpshift.showFAQs(AppActivity.app,configMap);
    }


}
