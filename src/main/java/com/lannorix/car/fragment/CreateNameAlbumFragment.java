/*
 * Fragment that inflates a layout holding a name field and a hint text, then attaches an editor
 * action listener and a text watcher to the field. Both listeners are given this fragment, and the
 * package-private view fields are set before they are attached. The remaining lifecycle overrides
 * and getView only call the parent.
 */
package com.lannorix.car.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

public class CreateNameAlbumFragment extends Fragment
{
    EditText nameEdit;
    TextView hintView;

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(2130903136, container, false);
        nameEdit = (EditText)view.findViewById(2131362193);
        hintView = (TextView)view.findViewById(2131362192);

        nameEdit.setOnEditorActionListener(new NameEditorActionListener(this));
        nameEdit.addTextChangedListener(new NameTextWatcher(this)) ;
        return view;
    }

    @Nullable
    public View getView()
    {
        return super.getView();
    }

    public void onResume()
    {
        super.onResume();
    }

    public void onPause()
    {
        super.onPause();
    }

    public void onStop()
    {
        super.onStop();
    }
}
