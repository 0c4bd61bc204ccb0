// Stand-in for the H5+ runtime's system-event listener (a host program, not served).
package io.dcloud.common.DHInterface;

public interface ISysEventListener {
	enum SysEventType { onActivityResult }

	boolean onExecute(SysEventType pEventType, Object pArgs);
}
