// Stand-in for an outside ad SDK's marker interface on activities that show ads inside the app.
package com.qq.e.base;

public interface IInApp {
}
