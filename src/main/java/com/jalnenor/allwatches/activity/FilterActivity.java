/*
 * Lets the user pick sub-category and price-band filters and hands them back to the screen that
 * started it. onCreate reads the current filter from the intent extras catId, minPrice and
 * maxPrice, ticks the matching check boxes and radio button, and wires the tab, apply, clear and
 * cancel handlers. Apply rebuilds the three strings from the widgets and returns them with
 * RESULT_OK. Cancel and back leave without a result. A native ad is also requested when the screen
 * is created, with this activity passed to its listener.
 */
package com.jalnenor.allwatches.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.ApiConfig;
import app.ui.callback.FilterAdListener;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.jalnenor.allwatches.R;

public class FilterActivity extends AppCompatActivity {

    /**
     * The two tabs switch between categoryLayout and priceLayout. The three text buttons either
     * finish the screen or reset the widgets.
     */
    public TextView cancelButton, applyButton, clearButton, categoryTab, priceTab;

    public LinearLayout categoryLayout, priceLayout;

    /**
     * Each box stands for the sub-category id in its name, from 3 to 9. They are bound from layout
     * ids cb1 to cb7 in that order, so cb1 is id 3 and cb7 is id 9.
     */
    public CheckBox categoryCheckBox3, categoryCheckBox4, categoryCheckBox5, categoryCheckBox6, categoryCheckBox7, categoryCheckBox8, categoryCheckBox9;

    public RadioGroup priceRadioGroup;
    /**
     * Each button names the lower bound of one price band. Apply maps it to both bounds.
     */
    public RadioButton price0Radio, price250Radio, price500Radio, price1500Radio, price4000Radio;

    /**
     * Comma-joined sub-category ids, such as "4,7". After onCreate these fields hold whatever the
     * caller passed, which is null when an extra is absent.
     */
    public String selectedCategory = "";
    public String selectedMinPrice = "";
    public String selectedMaxPrice = "";

    public LinearLayout nativeAdView;
    public NativeAdLayout nativeAdLayout;
    public NativeAd nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        // Requested once each time the screen is created. FilterAdListener receives this activity.
        nativeAd = new NativeAd(this, ApiConfig.nativeAdId2);
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new FilterAdListener(this)).build());

        // A missing extra comes back as null. TextUtils.isEmpty below treats null and "" alike, so
        // both mean no filter.
        selectedCategory = getIntent().getStringExtra("catId");
        selectedMinPrice = getIntent().getStringExtra("minPrice");
        selectedMaxPrice = getIntent().getStringExtra("maxPrice");

        cancelButton = findViewById(R.id.tvCancel);
        applyButton = findViewById(R.id.tvApply);
        clearButton = findViewById(R.id.tvClear);
        categoryTab = findViewById(R.id.txtCategory);
        priceTab = findViewById(R.id.txtPrice);
        categoryLayout = findViewById(R.id.llCategory);
        priceLayout = findViewById(R.id.llPrice);

        categoryCheckBox3 = findViewById(R.id.cb1);
        categoryCheckBox4 = findViewById(R.id.cb2);
        categoryCheckBox5 = findViewById(R.id.cb3);
        categoryCheckBox6 = findViewById(R.id.cb4);
        categoryCheckBox7 = findViewById(R.id.cb5);
        categoryCheckBox8 = findViewById(R.id.cb6);
        categoryCheckBox9 = findViewById(R.id.cb7);

        priceRadioGroup = findViewById(R.id.radioGroup);
        price0Radio = findViewById(R.id.rb1);
        price250Radio = findViewById(R.id.rb2);
        price500Radio = findViewById(R.id.rb3);
        price1500Radio = findViewById(R.id.rb4);
        price4000Radio = findViewById(R.id.rb5);

        // With no saved category, every box is cleared explicitly.
        if(TextUtils.isEmpty(selectedCategory)){
            categoryCheckBox3.setChecked(false);
            categoryCheckBox4.setChecked(false);
            categoryCheckBox5.setChecked(false);
            categoryCheckBox6.setChecked(false);
            categoryCheckBox7.setChecked(false);
            categoryCheckBox8.setChecked(false);
            categoryCheckBox9.setChecked(false);

        } else{
            // Example: "4,7" splits into "4" and "7", which ticks categoryCheckBox4 and
            // categoryCheckBox7. A token outside 3 to 9, or one with spaces around it, matches no
            // box and is ignored.
            String[] arrOfStr = selectedCategory.split(",");

            for (int i = 0; i < arrOfStr.length; i++) {
                if(arrOfStr[i].equalsIgnoreCase("3"))
                    categoryCheckBox3.setChecked(true);
                else if(arrOfStr[i].equalsIgnoreCase("4"))
                    categoryCheckBox4.setChecked(true);
                else if(arrOfStr[i].equalsIgnoreCase("5"))
                    categoryCheckBox5.setChecked(true);
                else if(arrOfStr[i].equalsIgnoreCase("6"))
                    categoryCheckBox6.setChecked(true);
                else if(arrOfStr[i].equalsIgnoreCase("7"))
                    categoryCheckBox7.setChecked(true);
                else if(arrOfStr[i].equalsIgnoreCase("8"))
                    categoryCheckBox8.setChecked(true);
                else if(arrOfStr[i].equalsIgnoreCase("9"))
                    categoryCheckBox9.setChecked(true);
            }
        }



        // Only the minimum picks the radio button, since each band has its own lower bound;
        // maxPrice is derived again on apply. A minimum that matches no band leaves every button
        // unchecked.
        if(TextUtils.isEmpty(selectedMinPrice)){
            priceRadioGroup.setSelected(false);

        } else {
            if(selectedMinPrice.equalsIgnoreCase("0"))
                price0Radio.setChecked(true);
            else if(selectedMinPrice.equalsIgnoreCase("250"))
                price250Radio.setChecked(true);
            else if(selectedMinPrice.equalsIgnoreCase("500"))
                price500Radio.setChecked(true);
            else if(selectedMinPrice.equalsIgnoreCase("1500"))
                price1500Radio.setChecked(true);
            else if(selectedMinPrice.equalsIgnoreCase("4000"))
                price4000Radio.setChecked(true);
        }


        // The tabs swap colours and show one panel at a time. Widgets in the hidden panel keep
        // their state and are still read by apply.
        categoryTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                categoryTab.setBackgroundColor(getResources().getColor(R.color.app_theme));
                categoryTab.setTextColor(getResources().getColor(R.color.white));
                priceTab.setBackgroundColor(getResources().getColor(R.color.white));
                priceTab.setTextColor(getResources().getColor(R.color.app_theme));

                categoryLayout.setVisibility(View.VISIBLE);
                priceLayout.setVisibility(View.GONE);
            }
        });

        priceTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                priceTab.setBackgroundColor(getResources().getColor(R.color.app_theme));
                priceTab.setTextColor(getResources().getColor(R.color.white));
                categoryTab.setBackgroundColor(getResources().getColor(R.color.white));
                categoryTab.setTextColor(getResources().getColor(R.color.app_theme));

                priceLayout.setVisibility(View.VISIBLE);
                categoryLayout.setVisibility(View.GONE);
            }
        });

        applyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The string is rebuilt from scratch in box order 3 to 9, with a comma before
                // every id except the first. Example: boxes 5 and 8 checked give "5", then "5,8".
                selectedCategory = "";

                if(categoryCheckBox3.isChecked()){
                    selectedCategory = "3";
                }

                if(categoryCheckBox4.isChecked()){
                    if(TextUtils.isEmpty(selectedCategory))
                        selectedCategory = selectedCategory + "4";
                    else
                        selectedCategory = selectedCategory + ",4";
                }

                if(categoryCheckBox5.isChecked()){
                    if(TextUtils.isEmpty(selectedCategory))
                        selectedCategory = selectedCategory + "5";
                    else
                        selectedCategory = selectedCategory + ",5";
                }

                if(categoryCheckBox6.isChecked()){
                    if(TextUtils.isEmpty(selectedCategory))
                        selectedCategory = selectedCategory + "6";
                    else
                        selectedCategory = selectedCategory + ",6";
                }

                if(categoryCheckBox7.isChecked()){
                    if(TextUtils.isEmpty(selectedCategory))
                        selectedCategory = selectedCategory + "7";
                    else
                        selectedCategory = selectedCategory + ",7";
                }

                if(categoryCheckBox8.isChecked()){
                    if(TextUtils.isEmpty(selectedCategory))
                        selectedCategory = selectedCategory + "8";
                    else
                        selectedCategory = selectedCategory + ",8";
                }

                if(categoryCheckBox9.isChecked()){
                    if(TextUtils.isEmpty(selectedCategory))
                        selectedCategory = selectedCategory + "9";
                    else
                        selectedCategory = selectedCategory + ",9";
                }

                // The bands are 0–250, 250–500, 500–1500, 1500–4000 and 4000–50000. With no button
                // checked, both fields stay empty, which means no price filter.
                selectedMinPrice = "";
                selectedMaxPrice = "";

                if(price0Radio.isChecked()){
                    selectedMinPrice = "0";
                    selectedMaxPrice = "250";
                } else if(price250Radio.isChecked()){
                    selectedMinPrice = "250";
                    selectedMaxPrice = "500";
                } else if(price500Radio.isChecked()){
                    selectedMinPrice = "500";
                    selectedMaxPrice = "1500";
                } else if(price1500Radio.isChecked()){
                    selectedMinPrice = "1500";
                    selectedMaxPrice = "4000";
                } else if(price4000Radio.isChecked()){
                    selectedMinPrice = "4000";
                    selectedMaxPrice = "50000";
                }

                // All three extras are always sent, empty when unset, so the caller replaces its
                // whole filter with these values.
                Intent intent = new Intent();
                intent.putExtra("catId", selectedCategory);
                intent.putExtra("minPrice", selectedMinPrice);
                intent.putExtra("maxPrice", selectedMaxPrice);
                setResult(RESULT_OK, intent);
                // Finishing through onBackPressed delivers this result to the caller's
                // onActivityResult.
                onBackPressed();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clear only resets the widgets and fields; nothing is returned until apply is
                // pressed. Cancel after clear keeps the caller's old filter.
                selectedCategory = "";
                selectedMinPrice = "";
                selectedMaxPrice = "";

                categoryCheckBox3.setChecked(false);
                categoryCheckBox4.setChecked(false);
                categoryCheckBox5.setChecked(false);
                categoryCheckBox6.setChecked(false);
                categoryCheckBox7.setChecked(false);
                categoryCheckBox8.setChecked(false);
                categoryCheckBox9.setChecked(false);

                price0Radio.setChecked(false);
                price250Radio.setChecked(false);
                price500Radio.setChecked(false);
                price1500Radio.setChecked(false);
                price4000Radio.setChecked(false);
                // The group still holds the last checked id until it is cleared as well.
                priceRadioGroup.clearCheck();

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves without calling setResult, so the caller gets RESULT_CANCELED and no
                // data.
                onBackPressed();
            }
        });
    }

    /**
     * Has the public void (View) signature that a layout onClick attribute needs. Like cancel, it
     * leaves with no result.
     */
    public void back(View view){
        onBackPressed();
    }
}
