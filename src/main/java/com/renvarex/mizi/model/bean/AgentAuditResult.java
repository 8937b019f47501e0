/*
 * Holds one new_id value, read through its getter only.
 */
package com.renvarex.mizi.model.bean;

public class AgentAuditResult {
    private long new_id;

    public long getNew_id() {
        return new_id;
    }
}
