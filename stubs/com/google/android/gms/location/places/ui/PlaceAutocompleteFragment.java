/* Stand-in for the place-search service (a server that cannot be had here): a place is typed as "name, latitude, longitude". */
package com.google.android.gms.location.places.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;

/** One text field; on done, the typed "name, latitude, longitude" goes to the listener. */
public class PlaceAutocompleteFragment extends Fragment {
    private PlaceSelectionListener listener;

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EditText field = new EditText(inflater.getContext());
        field.setHint("Place: name, latitude, longitude");
        field.setSingleLine(true);
        field.setImeOptions(EditorInfo.IME_ACTION_DONE);
        field.setOnEditorActionListener((view, actionId, event) -> {
            select(view.getText().toString());
            return true;
        });
        return field;
    }

    private void select(String text) {
        String[] parts = text.split(",");
        try {
            if (parts.length != 3 || parts[0].trim().isEmpty()) throw new NumberFormatException(text);
            Place place = new Place(text.trim(), parts[0].trim(),
                    Double.parseDouble(parts[1].trim()), Double.parseDouble(parts[2].trim()));
            listener.onPlaceSelected(place);
        } catch (NumberFormatException e) {
            listener.onError(new Status("Not a place: \"" + text + "\""));
        }
    }
}
