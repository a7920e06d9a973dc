// Stand-in for the ad SDK's request callback type, named by QADServiceHandler.
package qad.sdk.core.service.request;

public interface RequestCallback {
}
