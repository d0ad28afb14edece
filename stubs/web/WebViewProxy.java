// Stands in for the base SDK's web-view proxy type: what the tabs bridge hands out for an embedded web
// page (createWebViewProxy); the base SDK's WebViewFragment is one. No member of it is called here.
package web;

public interface WebViewProxy {
}
