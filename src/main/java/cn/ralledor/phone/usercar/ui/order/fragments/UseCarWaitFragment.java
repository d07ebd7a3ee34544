/*
 * An empty fragment subclass: it declares no members and shows no view.
 */
package cn.ralledor.phone.usercar.ui.order.fragments;

import androidx.fragment.app.Fragment;

public class UseCarWaitFragment extends Fragment {

}
