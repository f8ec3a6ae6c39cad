/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.zjh.game.flappybird.a;

public class EmptyHolder {
}
