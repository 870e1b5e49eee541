// Stand-in for the Bukkit API, written from CustomINFO's calls alone; see README.md.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<Map.Entry<Listener, Method>>();

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(Map.entry(listener, method));
			}
		}
	}

	/** Calls every registered handler whose parameter type the event is. */
	public void callEvent(Object event) {
		for (Map.Entry<Listener, Method> handler : handlers) {
			if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.getValue().invoke(handler.getKey(), event);
				} catch (InvocationTargetException e) {
					// The handler's exception is rethrown here, which stops the remaining
					// handlers; Bukkit logs it and goes on calling the others.
					throw new RuntimeException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}
}
