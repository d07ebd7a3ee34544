// Stand-in for the Alipay SDK's per-call context (its statistics tracker), which the copies of the
// SDK's helpers in app.sdk take under this renamed package. It carries nothing here.
package app.sdk.context;

public class SdkContext {
}
