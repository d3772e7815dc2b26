// Stand-in for the outside ad SDK's template (express) ad item: a plain holder of the fields it is given.
package com.qq.e.comm.plugin.express;

import com.qq.e.comm.plugin.model.AdItem;

public class ExpressItem extends AdItem {
    private String templateId;
    private String templateContent;
    private int renderType;
    private boolean ready;
    private ExpressItem adData;
    private boolean restricted;

    public String getTemplateId() { return templateId; }
    public void setTemplateId(String templateId) { this.templateId = templateId; }
    public String getTemplateContent() { return templateContent; }
    public void setTemplateContent(String templateContent) { this.templateContent = templateContent; }
    public int getRenderType() { return renderType; }
    public void setRenderType(int renderType) { this.renderType = renderType; }
    public boolean isReady() { return ready; }
    public void setReady(boolean ready) { this.ready = ready; }
    public ExpressItem getAdData() { return adData; }
    public void setAdData(ExpressItem adData) { this.adData = adData; }
    public boolean isRestricted() { return restricted; }
    public void setRestricted(boolean restricted) { this.restricted = restricted; }
}
