// Stand-in for CyberLink's org.cybergarage.upnp.Action (a UPnP action with its arguments; not served by any
// registry). A renderer is not rebuilt here, so posting an action reaches no device and reports failure.
package org.cybergarage.upnp;

import java.util.LinkedHashMap;
import java.util.Map;

public class Action {

    private final String name;
    private final Map<String, String> arguments = new LinkedHashMap<String, String>();

    public Action(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setArgumentValue(String argName, String value) {
        arguments.put(argName, value);
    }

    public void setArgumentValue(String argName, int value) {
        arguments.put(argName, Integer.toString(value));
    }

    public String getArgumentValue(String argName) {
        return arguments.get(argName);
    }

    public boolean postControlAction() {
        return false;
    }
}
