// Stand-in for an outside ad SDK's marker interface on the game's start activity.
package com.qq.e.base;

public interface IStart {
}
