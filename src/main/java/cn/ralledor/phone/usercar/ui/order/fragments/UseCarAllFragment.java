/*
 * A fragment with no content of its own: onCreateView defers to Fragment's default, which returns
 * no view when no layout id was given.
 */
package cn.ralledor.phone.usercar.ui.order.fragments;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class UseCarAllFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
