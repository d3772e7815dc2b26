// Stand-in for the outside ad SDK's bidding ad interface (only its identity is used here).
package com.qq.e.comm.pi;

public interface IBidding {
}
