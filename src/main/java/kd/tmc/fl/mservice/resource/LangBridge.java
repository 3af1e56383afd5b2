/*
 * Holds a fixed prompt's default text and its resource key, and loads the text through
 * ResManager under this module's resource project.
 */
package kd.tmc.fl.mservice.resource;

import kd.bos.dataentity.resource.ResManager;

public class LangBridge {

    private final String text;

    private final String key;

    public LangBridge(String text, String key) {
        this.text = text;
        this.key = key;
    }

    public String loadKDString() {
        return ResManager.loadKDString(text, key, "tmc-fl-mservice", new Object[0]);
    }
}
