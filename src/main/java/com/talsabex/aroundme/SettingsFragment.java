/*
 * Shows a settings screen with three radio groups (map type, distance unit and result order)
 * inside the host activity. onCreate caches the host activity as a SettingsMap, the
 * "DistancePlace" preferences and the fragment manager. onActivityCreated then finds the views,
 * checks the buttons matching the stored indices and only afterwards attaches the change listener.
 * Each later change updates one in-memory index, and onDestroyView writes all three to preferences
 * before passing them to the host.
 */
package com.talsabex.aroundme;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class SettingsFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {

    ImageView backButton;
    RadioGroup distanceGroup;
    RadioGroup mapGroup;
    RadioGroup orderGroup;
    TextView setDistance;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    SettingsMap settingsMap;
    FragmentManager fragmentManager;

    /**
     * Each index is the child position of the chosen button in its group, and 0 matches the getInt
     * default, so a first run checks the first child of every group.
     */
    int mapIndex = 0;
    int orderIndex = 0;
    int distanceIndex = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must implement SettingsMap, or this cast throws a ClassCastException.
        settingsMap = (SettingsMap)getActivity();
        preferences = getActivity().getSharedPreferences("DistancePlace",Context.MODE_PRIVATE);
        fragmentManager = getActivity().getSupportFragmentManager();

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {


        return inflater.inflate(R.layout.settings_fragment,container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialize();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lookup assumes this fragment was added under the tag "settings"; removing it
                // triggers onDestroyView, which saves the settings.
                SettingsFragment settingsFragment = (SettingsFragment)fragmentManager.findFragmentByTag("settings");
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.enter_from_left,R.anim.exit_to_left)
                        .remove(settingsFragment)
                        .commit();
            }
        });

        setDistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DistanceFragment distanceFragment =  new DistanceFragment();
                distanceFragment.show(fragmentManager, "mydialog");
            }
        });
    }

    private void initialize() {
        // Views are looked up through the activity rather than the inflated view, so this works
        // only once the layout is attached, which is why it runs from onActivityCreated.
        backButton = (ImageView)getActivity().findViewById(R.id.backSettingImageView);
        distanceGroup = (RadioGroup)getActivity().findViewById(R.id.distanceRg);
        mapGroup = (RadioGroup)getActivity().findViewById(R.id.mapRadioGroup);
        orderGroup = (RadioGroup)getActivity().findViewById(R.id.orderRg);
        setDistance = (TextView)getActivity().findViewById(R.id.setDistanceTextView);
        // Buttons are checked before the listeners are attached, so restoring the saved state does
        // not run onCheckedChanged.
        setSettings();
        distanceGroup.setOnCheckedChangeListener(this);
        mapGroup.setOnCheckedChangeListener(this);
        orderGroup.setOnCheckedChangeListener(this);


    }

    private void setSettings() {
        mapIndex = preferences.getInt("mapId",0);
        distanceIndex = preferences.getInt("distanceId",0);
        orderIndex = preferences.getInt("orderId",0);

        // The stored index is used directly as a child position, so it must name an existing
        // RadioButton in the group.
        RadioButton mapRadioButton = (RadioButton) mapGroup.getChildAt(mapIndex);
        mapRadioButton.setChecked(true);
        RadioButton orderRadioButton = (RadioButton) orderGroup.getChildAt(orderIndex);
        orderRadioButton.setChecked(true);
        RadioButton distanceRadioButton = (RadioButton) distanceGroup.getChildAt(distanceIndex);
        distanceRadioButton.setChecked(true);

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {

        // Dispatches on the group's id; a button id not listed in the helpers leaves that index
        // unchanged.
        switch (radioGroup.getId()) {
            case R.id.distanceRg : distanceGroup(id);
                break;
            case R.id.mapRadioGroup : mapGroup(id);
                break;
            case R.id.orderRg : orderGroup(id);
                break;
        }

    }

    private void orderGroup(int id) {
        switch (id) {
            case R.id.distanceOrderRb : orderIndex = 0;
                break;
            case R.id.rattingOrderRb : orderIndex = 1;
                break;
        }
    }

    private void mapGroup(int id) {
        switch (id) {
            case R.id.normalRb : mapIndex = 0;
                break;
            case R.id.sattellitRb : mapIndex = 1;
                break;
            // For example, checking terrainRb stores 2, and the next setSettings checks child 2 of
            // mapRadioGroup, so these numbers must follow the layout's child order.
            case R.id.terrainRb : mapIndex = 2;
                break;
            case R.id.hybridRb : mapIndex = 3;
                break;
        }
    }

    private void distanceGroup(int id) {
        switch (id)
        {
            case R.id.kmRb : distanceIndex = 0;
                break;
            case R.id.mileRb : distanceIndex = 1;
                break;
        }
    }

    @Override
    public void onDestroyView() {
        saveSettings();
        super.onDestroyView();
    }

    private void saveSettings() {
        // commit writes synchronously, so the values are stored before the host is told to apply
        // them.
        editor = preferences.edit();
        editor.putInt("mapId",mapIndex);
        editor.putInt("distanceId",distanceIndex);
        editor.putInt("orderId",orderIndex);
        editor.commit();
        settingsMap.mapSettingsApply(mapIndex,distanceIndex,orderIndex);
    }

    interface SettingsMap {
        void mapSettingsApply(int mapSettings,int distanceSettings,int orderSettings);
    }
}
