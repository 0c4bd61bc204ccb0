// Stand-in for the H5+ runtime's frame view that holds a webview (implemented by the host).
package io.dcloud.common.DHInterface;

public interface IFrameView {
	IApp obtainApp();
}
