// Stand-in for the cocos2d-x engine's GL view: only the type that VideoPokerAnd declares.
package org.cocos2dx.lib;

public class Cocos2dxGLSurfaceView {
}
