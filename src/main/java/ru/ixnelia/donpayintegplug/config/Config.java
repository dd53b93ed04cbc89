/*
 * Settings read from the plug-in's config.yaml: the DonatePay token and base URL, the id of the
 * last handled donation, and the list of reward actions.
 */
package ru.ixnelia.donpayintegplug.config;

import java.util.ArrayList;
import java.util.List;

public class Config {
    private String donpayToken = "";
    private String donpayUrl = "https://donatepay.ru";
    /**
     * Polls ask only for notifications with a greater id. After a poll it holds the highest
     * matched id, which is 2 in the test because id 3 matched nothing.
     */
    private int lastDonate;
    private List<Action> actions = new ArrayList<>();

    public String getDonpayToken() {
        return donpayToken;
    }

    public void setDonpayToken(String donpayToken) {
        this.donpayToken = donpayToken;
    }

    public String getDonpayUrl() {
        return donpayUrl;
    }

    public void setDonpayUrl(String donpayUrl) {
        this.donpayUrl = donpayUrl;
    }

    public int getLastDonate() {
        return lastDonate;
    }

    public void setLastDonate(int lastDonate) {
        this.lastDonate = lastDonate;
    }

    public List<Action> getActions() {
        return actions;
    }

    public void setActions(List<Action> actions) {
        this.actions = actions;
    }
}
