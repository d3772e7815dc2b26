// Stand-in for the outside ad SDK core's ad spec: a plain holder of the fields it is given.
package com.qq.e.comm.plugin.model;

public class AdSpec {
    private boolean needsTargetCheck;
    private int minVersion;
    private int maxVersion;
    private String resourceStatus;

    public boolean needsTargetCheck() { return needsTargetCheck; }
    public void setNeedsTargetCheck(boolean needsTargetCheck) { this.needsTargetCheck = needsTargetCheck; }
    public int getMinVersion() { return minVersion; }
    public int getMaxVersion() { return maxVersion; }
    public void setVersionRange(int minVersion, int maxVersion) { this.minVersion = minVersion; this.maxVersion = maxVersion; }
    public String getResourceStatus() { return resourceStatus; }
    public void setResourceStatus(String resourceStatus) { this.resourceStatus = resourceStatus; }
}
