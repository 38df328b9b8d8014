// Stand-in for androidx.databinding.BaseObservable (the databinding-runtime AAR, which the registry does not serve): a plain base class; its callers call none of its members.
package androidx.databinding;

public class BaseObservable {
}
