package com.renvarex.mizi.event;

import java.util.List;

/**
 * Asks the agent audit lists whose audit type is in types to reload.
 */
public class AgentAuditRefreshEvent {
    private List<Integer> types;

    public List<Integer> getTypes() {
        return types;
    }

    public void setTypes(List<Integer> types) {
        this.types = types;
    }
}
