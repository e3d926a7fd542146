// Stand-in for the Sobot customer-service SDK (com.sobot.chat, not served): who opens the chat and for which service group.
package com.sobot.chat.api.model;

import java.util.Map;

public class Information {
    private String appkey, uid, uname, realname, face, remark, visitUrl, skillSetId;
    private Map<String, String> customerFields;

    public String getAppkey() { return appkey; }
    public void setAppkey(String appkey) { this.appkey = appkey; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getUname() { return uname; }
    public void setUname(String uname) { this.uname = uname; }
    public String getRealname() { return realname; }
    public void setRealname(String realname) { this.realname = realname; }
    public String getFace() { return face; }
    public void setFace(String face) { this.face = face; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getVisitUrl() { return visitUrl; }
    public void setVisitUrl(String visitUrl) { this.visitUrl = visitUrl; }
    public String getSkillSetId() { return skillSetId; }
    public void setSkillSetId(String skillSetId) { this.skillSetId = skillSetId; }
    public Map<String, String> getCustomerFields() { return customerFields; }
    public void setCustomerFields(Map<String, String> customerFields) { this.customerFields = customerFields; }
}
