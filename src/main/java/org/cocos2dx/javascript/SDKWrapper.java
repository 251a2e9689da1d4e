/*
 * The game's SDK helper. Notice keeps a field of this type and never calls it, so it holds nothing.
 */
package org.cocos2dx.javascript;

public class SDKWrapper {
}
