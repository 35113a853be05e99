// Stand-in for the maker's JS bridge library (not served): an object whose @SyHandler methods SyWeb.register exposes.
package com.torritor.lib.jsbridge.register;

public interface WebBridgeObserver {
}
