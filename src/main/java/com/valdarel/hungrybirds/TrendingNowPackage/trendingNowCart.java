/*
 * A one-dish checkout screen. It takes a dish name, a price string and a restaurant name from the
 * launching intent, applies that restaurant's discount, and lets the user set quantity, zone,
 * address, phone, payment method and delivery date and time before starting
 * FInalCheckOutActivtiyTrendingNow. Two one-shot Firebase reads fill shared fields. getDisCount
 * loads the discount and free-delivery flag and then calls calculateFinalPrice, which sets
 * priceValue. loadProfiledataFromServer fills PHONE and ADRESS on each onStart. A live listener on
 * the zone node rebuilds the spinner, and the order button reads whatever these asynchronous loads
 * and the dialogs have stored by the time it is tapped.
 */
package com.valdarel.hungrybirds.TrendingNowPackage;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.cepheuen.elegantnumberbutton.view.ElegantNumberButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.valdarel.hungrybirds.Database.Database;
import com.valdarel.hungrybirds.R;
import com.valdarel.hungrybirds.modelFOrSPinner;
import com.valdarel.hungrybirds.models.Order;
import com.valdarel.hungrybirds.models.modelForProfile;
import com.valdarel.hungrybirds.models.modelForVertical;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class trendingNowCart extends AppCompatActivity {

    Spinner spinner;
    ArrayList<modelFOrSPinner> zoneList = new ArrayList<>();
    ArrayList<String> zoneNameList = new ArrayList<>();
    /**
     * Sentinel meaning no zone has been picked yet. The order button compares UserZone against
     * this exact string, so the two texts must stay identical.
     */
    private String UserZone = "-Please Select Your Zone-";
    CardView floatingCard,delerveryTimeCard,ADRESSCARD,contactNUMBERCARD,PaymentCard;
    TextView DeliverAdressView, mobileNumView;
    /**
     * Charge for the selected zone, parsed from its price string, or 0 when the restaurant flag is
     * "TRUE". It goes to checkout as its own extra and is not added to the shown total.
     */
    int DeliveryCharge = 0;
    int totlal = 0;
    List<Order> cart = new ArrayList<>();
    ElegantNumberButton numberButton;
    Boolean isCoupenPressed = false;
    String deliverTime="ASAP";
    /**
     * Free-delivery flag kept as the restaurant record's string. It reads "FALSE" until
     * getDisCount replaces it.
     */
    String FREEDELIVERY="FALSE";
    TextView totalPrice,delivercharege,  addressView, foodPrice, foodName,deliverytimeVIEw,adreeeTYPE,PaymentMethod
            ,addmonreItem;
    String order;
    public TextView FinalTextPriceFloatBar,FlowtingPrice,floatingButton;
    String price;
    String FoodPriceString;
    String FoodNameString;
   FirebaseAuth mauth;
    FirebaseUser muser;
    DatabaseReference mref;
    String resNmae;
    /**
     * Payment label sent to checkout. For a non-cash method, the payment dialog appends the
     * transaction ID after " : ".
     */
    String paymentType = "Cash On Delivery";
    boolean isFreeDelivery = false;
    /**
     * Quantity times discounted unit price. Only the quantity button updates it.
     */
    int total = 0;
    DatabaseReference db;
    /**
     * Quantity is kept as a string because it goes straight into the Order and the QUANTY extra.
     * It starts at "1".
     */
    String uid,PHONE,ADRESS,quuantity="1";
    TextView mTimePicker,mDatePicker;
    Calendar calendar;
    DatePickerDialog datePickerDialog;
    String amPmChekcer;
    /**
     * Discounted unit price in whole units. It stays at the int default 0 until
     * calculateFinalPrice runs, so a quantity change before then shows a total of 0.
     */
    int priceValue;
    /**
     * Discount as a percentage, for example 10 for ten percent off.
     */
    double disValue;
    /**
     * Kept so onDestroy can detach the same listener from the zone node.
     */
    ValueEventListener zoneListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trending_now_cart);

        mauth=FirebaseAuth.getInstance();
        // uid becomes the child key for the profile read in loadProfiledataFromServer.
        uid=mauth.getUid();
        foodName=findViewById(R.id.menuName);
        foodPrice=findViewById(R.id.priceTVNOw);
        FlowtingPrice=findViewById(R.id.FinalTextPriceOnFloat__TrendiingNOW);
        totalPrice=findViewById(R.id.priceView_trindinNOW);
        delivercharege=findViewById(R.id.DeliveryChargeViewCart_TredingNOW);
        spinner=findViewById(R.id.spinnerForZone__TrendiingNOW);
        floatingCard=findViewById(R.id.order_place_button__TrendiingNOW);
        delerveryTimeCard=findViewById(R.id.DELivryTIMCARDTRENDingNOw);
        addressView=findViewById(R.id.OrederAdress_SHOWInCart__TrendiingNOW);
        mobileNumView = findViewById(R.id.mobileNumViewTEXTVIEW_TrendiingNOW);
        contactNUMBERCARD=findViewById(R.id.number_CARD_TRENDINGNOW);
        adreeeTYPE=findViewById(R.id.adressTYPETextView__TrendiingNOW);
        ADRESSCARD=findViewById(R.id.deliverAdressCARD_TREMDING_NOW);
        PaymentCard=findViewById(R.id.paymentCardNOW);
        PaymentMethod=findViewById(R.id.paymentMethodTextVIew__TrendiingNOW);
        numberButton=findViewById(R.id.ELENGENTBUTTONTrendiingNOW);
        mTimePicker=findViewById(R.id.timepicker_view_tr);
        mDatePicker=findViewById(R.id.datepicker_view_tr);
        // The TIME extra carries "NOW" unless the user picks a time.
        mTimePicker.setText("NOW");
        // The date label starts as today in day-month-year form with dashes. The picker later
        // writes slashes without zero padding, and whichever form is showing goes out as the DATE
        // extra.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String today = format.format(new Date()); //string today has the value of the current date
        mDatePicker.setText(today);
        ///getting data from intent
        Intent intent = getIntent();
        // Extras are read before getDisCount because that lookup needs resNmae, and
        // calculateFinalPrice later parses price.
        order = intent.getStringExtra("FNAMEE");
        price = intent.getStringExtra("PRICEE");
        resNmae=intent.getStringExtra("REsnameE");
        foodName.setText(order);

        // Starts the asynchronous restaurant read. The unit and total prices on screen are set
        // only when it returns.
        getDisCount();
        numberButton.setOnValueChangeListener(new ElegantNumberButton.OnValueChangeListener() {
            @Override
            public void onValueChange(ElegantNumberButton view, int oldValue, int newValue) {

                // Example: with a discounted unit price of 225 and a new count of 3, total becomes
                // 675 on both price labels.
                total = priceValue * newValue;
                totalPrice.setText(String.valueOf(total));
                FlowtingPrice.setText(String.valueOf(total));
                quuantity=String.valueOf(newValue);
            }
        });
        floatingCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in this order: zone, then the Eastern Medical minimum, then phone.
                // The first one that fails shows a toast, and nothing is added or started.
                if(UserZone.equals("-Please Select Your Zone-")){
                    Toast.makeText(getApplicationContext(), " Please Select Your Zone", Toast.LENGTH_SHORT).show();
                }else{
                    // contains() applies the 700 minimum to any zone name that includes "Eastern
                    // Medical". It compares against the shown total.
                    if(UserZone.contains("Eastern Medical")&&Integer.parseInt(FlowtingPrice.getText().toString())<700){
                        Toast.makeText(getApplicationContext(),"Eastern Medical MIN ORDER IS 700 Tk\n " +
                                " Please  Order More ", Toast.LENGTH_LONG).show();
                    }else{
                        // PHONE is null until the profile read or the phone dialog sets it. The
                        // literal "No Number" is treated as missing as well.
                        if(PHONE == null || PHONE.equals("No Number")){
                            Toast.makeText(getApplicationContext(), " Please Enter Phone Number ", Toast.LENGTH_SHORT).show();
                        }else{

                            Intent intent=new Intent(getApplicationContext(),FInalCheckOutActivtiyTrendingNow.class);

                            // Before checkout starts, an Order built from the dish name, the
                            // quantity string and the discounted unit price is passed to the local
                            // Database's addToCart.
                            new Database(getApplicationContext()).addToCart(new Order(
                                    order,
                                    quuantity,
                                    String.valueOf(priceValue)
                            ));

                            intent.putExtra("ORDERLIST",order);
                            intent.putExtra("PNUMBER",PHONE);
                            intent.putExtra("DADRESS",ADRESS);
                            intent.putExtra("ZONE",UserZone);
                            // TOTALPRICE is the floating label's text, meaning quantity times
                            // discounted unit price. DeliveryCharge travels separately.
                            intent.putExtra("TOTALPRICE",String.valueOf(FlowtingPrice.getText().toString()));
                            intent.putExtra("DELIVARYCHARGE",String.valueOf(DeliveryCharge));
                            // paymentType may already include " : " and a transaction ID when a
                            // mobile method was confirmed.
                            intent.putExtra("PAYMENT",paymentType);
                            intent.putExtra("HEADER",resNmae);
                            intent.putExtra("QUANTY",quuantity);
                            // TIME and DATE are sent as the label texts, so checkout receives
                            // whatever format the labels currently show.
                            intent.putExtra("TIME",mTimePicker.getText().toString());
                            intent.putExtra("DATE",mDatePicker.getText().toString());
                            startActivity(intent);
                        }

                    }

                }

            }
        });
        PaymentCard.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TriggerPaymentDialogueBOx();
                    }
                }
        );

        contactNUMBERCARD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                trggerGetNumber();

            }
        });
        mTimePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                TimePickerDialog timePickerDialog;
                // The dialog opens at midnight in 12-hour mode (the trailing 0, 0, false), not at
                // a time picked earlier.
                timePickerDialog = new TimePickerDialog(trendingNowCart.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                        // selectedHour is 0 to 23, so 12 and above count as PM. The hour is
                        // printed in 12-hour form with a two-digit minute. For example, picking
                        // 14:05 shows "2:05 PM".
                        if(selectedHour>=12){
                            amPmChekcer="PM";

                        }else {
                            amPmChekcer="AM";
                        }


                        mTimePicker.setText(String.format(Locale.getDefault(), "%d:%02d %s", selectedHour % 12 == 0 ? 12 : selectedHour % 12, selectedMinute, amPmChekcer));
                    }
                }, 0, 0, false);
                timePickerDialog.show();

            }
        });
        mDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The calendar is read fresh on each tap, so the dialog opens at today rather than
                // at a date chosen before.
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

                // date picker dialog
                datePickerDialog = new DatePickerDialog(trendingNowCart.this,
                        new DatePickerDialog.OnDateSetListener() {
                            // monthOfYear is zero-based, which is why one is added before display.
                            // For example, index 0 is written as 1.
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // set day of month , month and year value in the text view

                                mDatePicker.setText(dayOfMonth + "/"
                                        + (monthOfYear + 1) + "/" + year);

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();

            }
        });

        ADRESSCARD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogueForNewAdress();
            }
        });

       delerveryTimeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {




            }
        });

        // The zone listener is attached last, after every view it updates has been bound.
        GettingSpinnerDataFromFireBase();
   }

    /**
     * Checkbox dialog that behaves like a radio group: checking one box clears the other two by
     * hand. Unchecking a box leaves paymentType unchanged. It opens on Cash On Delivery, and
     * Cancel keeps the method chosen before.
     */
    public void TriggerPaymentDialogueBOx() {

        final Dialog paymentDialogue = new Dialog(this);
        paymentDialogue.requestWindowFeature(Window.FEATURE_NO_TITLE);
        paymentDialogue.setContentView(R.layout.payment_mthod_dialogue_box);
        // Remembers the method in effect when the dialog opened so Cancel can restore it. It then
        // resets the working value to cash to match the dialog's starting state.
        final String chosenType = paymentType;
        paymentType = "Cash On Delivery";
        final CheckBox cod = paymentDialogue.findViewById(R.id.radioButtonCashOnDelivery);
        final CheckBox baksh = paymentDialogue.findViewById(R.id.radioButtonBaksh);
        final CheckBox ucah = paymentDialogue.findViewById(R.id.radioButtonUCASH);

        final TextView INStrucion = paymentDialogue.findViewById(R.id.paymentINtruction);
        final EditText TrasactionId_editText = paymentDialogue.findViewById(R.id.PaymentTypeEDITTEXT);
        Button btnUp = paymentDialogue.findViewById(R.id.btnUpdate_paymentDialogue);
        Button btnCancel = paymentDialogue.findViewById(R.id.buttonCancel_paymentDialogue);


        baksh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    ucah.setChecked(false);
                    cod.setChecked(false);
                    // Mobile payments need a transaction ID, so the ID field and its instructions
                    // are shown. Choosing cash hides them again.
                    TrasactionId_editText.setVisibility(View.VISIBLE);
                    INStrucion.setVisibility(View.VISIBLE);
                    paymentType = "Bkash";
                }
            }
        });
        ucah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    cod.setChecked(false);
                    baksh.setChecked(false);
                    TrasactionId_editText.setVisibility(View.VISIBLE);
                    INStrucion.setVisibility(View.VISIBLE);
                    paymentType = "Ucash";
                }
            }
        });

        cod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    ucah.setChecked(false);
                    baksh.setChecked(false);
                    TrasactionId_editText.setVisibility(View.INVISIBLE);
                    INStrucion.setVisibility(View.INVISIBLE);
                    paymentType = "Cash On Delivery";
                }
            }
        });

        btnUp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                String TranscationIDString = TrasactionId_editText.getText().toString();
                // Cash closes the dialog at once. Another method closes only with a non-empty ID.
                // The label then shows the bare method, while paymentType gets the ID appended;
                // for example, Ucash with ID X1 gives "Ucash : X1".
                if (paymentType.equals("Cash On Delivery")) {
                    PaymentMethod.setText(paymentType);
                    Toast.makeText(trendingNowCart.this.getApplicationContext(), "Method : " + paymentType, Toast.LENGTH_SHORT).show();
                    paymentDialogue.dismiss();
                } else if (!TextUtils.isEmpty(TranscationIDString)) {
                    PaymentMethod.setText(paymentType);
                    paymentType = paymentType + " : " + TranscationIDString;
                    Toast.makeText(trendingNowCart.this.getApplicationContext(), "MEthod : " + paymentType, Toast.LENGTH_SHORT).show();
                    paymentDialogue.dismiss();

                } else {

                    // With no ID entered, the dialog stays open with focus on the ID field and
                    // paymentType unchanged.
                    TrasactionId_editText.requestFocus();
                }

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paymentType = chosenType;
                paymentDialogue.dismiss();
            }
        });
        // Back presses and outside taps cannot close the dialog. Only Update or Cancel can, so
        // paymentType always ends up either confirmed or restored.
        paymentDialogue.setCancelable(false);
        paymentDialogue.show();

    }



    /**
     * Replaces the delivery address for this order only. An empty entry keeps the dialog open and
     * the previous ADRESS.
     */
    public void showDialogueForNewAdress() {

        final Dialog AdressDailoge = new Dialog(this);
        AdressDailoge.requestWindowFeature(Window.FEATURE_NO_TITLE);
        AdressDailoge.setContentView(R.layout.changedelivarylocation_dialogue);
        final EditText Addres_Edit = AdressDailoge.findViewById(R.id.edt_NewLOCATION_EDITTEXT);
        Button btnUp = AdressDailoge.findViewById(R.id.btnUpdate_Adrees_Dialouge);
        Button btnCancel = AdressDailoge.findViewById(R.id.buttonCancel_addressDialogue);

        btnUp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty is true only for null or zero length, so text made only of
                // spaces is accepted as an address.
                if (!TextUtils.isEmpty(Addres_Edit.getText())) {
                    ADRESS = Addres_Edit.getText().toString();
                    addressView.setText(ADRESS);
                    // Marks the address as typed by the user rather than loaded from the profile.
                    adreeeTYPE.setText("Custom Location");

                    Toast.makeText(trendingNowCart.this.getApplicationContext(), "LOCATION : " + ADRESS, Toast.LENGTH_SHORT).show();
                    AdressDailoge.dismiss();

                } else {
                    Toast.makeText(trendingNowCart.this.getApplicationContext(), "Enter Your Adress ", Toast.LENGTH_SHORT).show();
                    Addres_Edit.requestFocus();


                }

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel leaves ADRESS and both address labels as they were.
                AdressDailoge.dismiss();


            }
        });
        // Only the two buttons can close this dialog.
        AdressDailoge.setCancelable(false);

        AdressDailoge.show();

    }


    /**
     * Keeps a live listener on "zone" until onDestroy, so the spinner is rebuilt every time the
     * zone data changes while this screen is alive.
     */
    public void GettingSpinnerDataFromFireBase() {

        // A value listener fires once with the current data and again on every change under zone.
        // Both lists are cleared first so repeated calls do not stack duplicate entries.
        zoneListener = FirebaseDatabase.getInstance().getReference("zone").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                zoneList.clear();
                zoneNameList.clear();

                for (DataSnapshot zoneSnapshot : dataSnapshot.getChildren()) {

                    // Each child maps to modelFOrSPinner. Its zone name feeds the spinner, and its
                    // price string feeds the delivery charge.
                    modelFOrSPinner zone = zoneSnapshot.getValue(modelFOrSPinner.class);
                    zoneList.add(zone);
                }


                // zoneNameList is filled in the same order as zoneList, so a spinner position
                // indexes both lists alike.
                if (zoneList.size() > 0) {
                    for (int i = 0; i < zoneList.size(); i++) {
                        zoneNameList.add(zoneList.get(i).getZone());
                    }
                }

                // A new adapter is set on each update, replacing the spinner's previous items.
                ArrayAdapter Adapter = new ArrayAdapter<>(trendingNowCart.this, android.R.layout.simple_list_item_activated_1, zoneNameList);
                spinner.setAdapter(Adapter);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Uses the position to index zoneList, which relies on the two lists staying
                // parallel.
                UserZone = zoneList.get(position).getZone();

                // The zone price must be a numeric string. Integer.parseInt throws
                // NumberFormatException otherwise.
                String deliveryPrice = zoneList.get(position).getPrice();

                // When the restaurant flag is "TRUE", the zone's price is ignored. For example, a
                // zone priced 50 still shows and charges 0.
                if(FREEDELIVERY.equals("TRUE")){
                    DeliveryCharge = Integer.parseInt("0");
                    delivercharege.setText("0");

                }else{

                    DeliveryCharge = Integer.parseInt(deliveryPrice);
                    delivercharege.setText(deliveryPrice);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Asks for a phone number for this order. PHONE and its label change only on Update with a
     * non-empty entry, and only the two buttons can close the dialog.
     */
    private void trggerGetNumber () {
        final Dialog GetPhoneDailoge = new Dialog(this);
        GetPhoneDailoge.requestWindowFeature(Window.FEATURE_NO_TITLE);
        GetPhoneDailoge.setContentView(R.layout.new_number_dialogue);
        final EditText NUmber_Edit = GetPhoneDailoge.findViewById(R.id.GetPhoneNUmberEDITTEXT);
        Button btnUp = GetPhoneDailoge.findViewById(R.id.btnUpdatePhoneDialogue);
        Button btnCancel = GetPhoneDailoge.findViewById(R.id.buttonCancel_phoneDialogue);

        btnUp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // An empty entry keeps the previous PHONE.
                if (!TextUtils.isEmpty(NUmber_Edit.getText())) {
                    // There is no format check, so any non-empty text becomes PHONE. That includes
                    // "No Number", which the order button then rejects.
                    PHONE = NUmber_Edit.getText().toString();
                    mobileNumView.setText(PHONE);

                    Toast.makeText(trendingNowCart.this.getApplicationContext(), "phone : " + PHONE, Toast.LENGTH_SHORT).show();

                    GetPhoneDailoge.dismiss();

                } else {
                    Toast.makeText(trendingNowCart.this.getApplicationContext(), "Enter Your PHone Number ", Toast.LENGTH_SHORT).show();

                    NUmber_Edit.requestFocus();
                }

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel keeps the previous PHONE and label.
                GetPhoneDailoge.dismiss();


            }
        });
        GetPhoneDailoge.setCancelable(false);
        GetPhoneDailoge.show();
    }
    /**
     * Runs on every start, including a return from checkout, since this screen is not finished
     * when checkout opens. When the read returns, it overwrites an address or phone typed in the
     * dialogs.
     */
    @Override
    protected void onStart() {
        super.onStart();
        loadProfiledataFromServer();
    }
    /**
     * Reads users/uid once and copies the profile's address and phone into both the labels and the
     * fields the order button sends.
     */
    public void loadProfiledataFromServer(){

        mref= FirebaseDatabase.getInstance().getReference("users").child(uid);

        mref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                modelForProfile modelForProfile =snapshot.getValue(modelForProfile.class);
                // If that node holds no data, getValue returns null and the first setter call
                // throws. The catch turns this into a toast asking the user to enter the details
                // by hand.
                try {
                    addressView.setText(modelForProfile.getUser_address());
                    mobileNumView.setText(modelForProfile.getPhone());
                    PHONE=modelForProfile.getPhone();
                    ADRESS=modelForProfile.getUser_address();
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), " Error Getting Adress & Phone Number . Please Put Them Manually ", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }


    /**
     * Reads the restaurant's record once. Its discount and free-delivery flag drive every price
     * this screen shows.
     */
    public void getDisCount() {

        FirebaseDatabase.getInstance().getReference("Resturants").child(resNmae).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                modelForVertical data = snapshot.getValue(modelForVertical.class);
                // The discount is stored as a whole number in a string. The parsed int widens to
                // double for the percentage arithmetic.
                disValue = Integer.parseInt(data.getDiscount());
                // Stored as a string and compared case-sensitively to "TRUE" when a zone is
                // picked. A zone chosen before this arrives loses its charge here.
                FREEDELIVERY=data.getFreeDelivery();
                // Calling equals on the literal means a missing flag does not throw at this check.
                if("TRUE".equals(FREEDELIVERY)){
                    DeliveryCharge = 0;
                    delivercharege.setText("0");
                }
                // Pricing needs the discount, so it runs inside this callback rather than directly
                // in onCreate.
                calculateFinalPrice(disValue);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });


    }

    private void calculateFinalPrice(double disValue) {

        // priceValue is set only here, and only after the restaurant record has loaded. The
        // quantity listener multiplies this discounted unit price, not the raw intent price, and
        // so do the totals here for a quantity chosen before it loaded.
        priceValue = Integer.parseInt(price);
        // Example: price "250" with discount 10 gives 250 - 0.1 * 250 = 225.0. With price 99 and
        // discount 15, the result 84.15 is truncated to 84 by the cast.
        double f = priceValue - (disValue / 100) * priceValue;
        priceValue = (int) f;
        // Both totals use the current quuantity. For example, 225 times 2 shows 450.
        totalPrice.setText(priceValue * Integer.parseInt(quuantity) + "");
        FlowtingPrice.setText(priceValue * Integer.parseInt(quuantity) + "");
        // foodPrice shows the discounted unit price, not the raw price from the intent.
        foodPrice.setText(priceValue + "");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A Firebase value listener stays attached until removed. Detaching it here stops spinner
        // rebuilds from reaching this activity's views after it is destroyed.
        FirebaseDatabase.getInstance().getReference("zone").removeEventListener(zoneListener);
    }
}
