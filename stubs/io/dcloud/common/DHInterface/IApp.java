// Stand-in for the H5+ runtime's app (implemented by the host, which keeps the listeners and, when
// an activity result comes back, calls each onExecute(onActivityResult, {request, result, intent})).
package io.dcloud.common.DHInterface;

public interface IApp {
	void registerSysEventListener(ISysEventListener listener, ISysEventListener.SysEventType type);

	void unregisterSysEventListener(ISysEventListener listener, ISysEventListener.SysEventType type);
}
