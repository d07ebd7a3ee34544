/*
 * Links an Android service binding to its BankServiceConnector owner by writing the owner's
 * package-visible fields. On connect it wraps the binder as a ServiceForBank proxy and calls the
 * owner's callback; if the wrapping or onConnected throws, onFailed is called instead. On
 * disconnect only the field is cleared, and no callback runs.
 */
package net.zalvito;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import bankservice.ServiceForBank;

final class BinderConnection implements ServiceConnection
{
    final BankServiceConnector owner;

    BinderConnection(BankServiceConnector owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service)
    {
        try
        {
            owner.bankService = ServiceForBank.Stub.asInterface(service);
            if (owner.callback != null)
            {
                owner.callback.onConnected();
            }
        }
        catch (Exception ex)
        {
            if (owner.callback != null)
            {
                owner.callback.onFailed();
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name)
    {
        owner.bankService = null;
    }
}
