/*
 * Shows the cart for one restaurant and collects what is needed to place the order before handing
 * off to CheckOutActivity. onCreate reads the cart orders from Database and sums price times
 * quantity into the floating total. It also attaches a persistent Firebase listener that fills the
 * zone spinner, and picking a zone sets the delivery charge unless the intent marked delivery
 * free. onStart reads the user's profile once to prefill phone and address, and dialogs let the
 * user override phone, address, payment method, date and time, each stored in fields. The
 * place-order button checks minimum order, zone and phone in that order, then serialises the cart
 * to JSON with Gson and passes it with the other fields as intent extras.
 */
package com.valdarel.hungrybirds;

import android.annotation.SuppressLint;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valdarel.hungrybirds.Database.Database;
import com.valdarel.hungrybirds.models.Order;
import com.valdarel.hungrybirds.models.modelForProfile;
import com.valdarel.hungrybirds.viewHolders.checkOutAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the order being built in fields as well as in views: totlal, DeliveryCharge, UserZone,
 * PHONE, ADRESS and paymentType are read back when the order is placed, so any new input must
 * update its field, not only its view.
 */
public class Cart extends AppCompatActivity {
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    checkOutAdapter adapter;
    CardView place_order,deliverAdressListener;

    TextView txtTotalPrice,addmonreItem,mTimePicker,mDatePicker,mobileNumView,deliverChargeVIew;
    Spinner ZoneSpinner;
    TextView OrederAdress_SHOWInCartTextView,adressTYPE,paymentMethodtextview;
    /**
     * Holds the item total as a bare number with no unit; the place-order handler parses it with
     * Double.valueOf and sends it as TOTALPRICE, so anything written here must stay numeric.
     */
    public TextView FinalTextPriceFloatBar;
    String amPmChekcer;
    DatePickerDialog datePickerDialog;
    Calendar calendar;


    /**
     * header and minOrder come from the launching intent; date is today's date and is the date
     * shown until the user picks another.
     */
    String uid,header,minOrder,date;
    FirebaseAuth mauth;
    DatabaseReference db,mref;

    int oldCharge=0;
    String isfreeDelivery;
    /**
     * zoneList holds the zone records and zoneNameList their names in the same order; the spinner
     * shows the names while a selection reads the record at the same index.
     */
    ArrayList<modelFOrSPinner> zoneList= new ArrayList<modelFOrSPinner>();
    ArrayList<String> zoneNameList= new ArrayList<String>();

    /**
     * Placeholder zone; place-order refuses to continue while UserZone still equals this exact
     * string, so the two literals must stay identical.
     */
    private String UserZone="-Please Select Your Zone-";
    String time="ASAP";
    /**
     * Delivery charge for the selected zone in whole units, 0 when delivery is free; it is sent on
     * as DELIVARYCHARGE but never added to the total shown here.
     */
    int DeliveryCharge=0;
    /**
     * Item total from loadListFood, price times quantity summed over the cart.
     */
    int totlal=0;
    int flag=0;
    List<Order> cart=new ArrayList<>();

    String deliverTime="NOW";
    /**
     * Value sent as PAYMENT: Cash On Delivery, or a mobile method followed by " : " and the
     * transaction id, such as "Bkash : 123"; payMentView is only the label shown when cash is
     * chosen.
     */
    String paymentType="Cash On Delivery";
    String payMentView= "Cash On Delivery";


    /**
     * ADRESS and PHONE start as placeholders; place-order looks for the phone placeholder, and the
     * profile load or the dialogs replace both.
     */
    String ADRESS="NO ADRESS";
    String PHONE="No Number";
    /**
     * Kept so onDestroy can detach this same listener from the zone node.
     */
    ValueEventListener zoneListener;
    String COUPON="";

    String disCountValue ="0";
    Boolean isCoupenPressed=false;
    boolean Flag=false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        ///GETTING FIREBASE DATA
        mauth= FirebaseAuth.getInstance();
        // uid is later the key under users for the profile read, so this screen expects a
        // signed-in user.
        uid=mauth.getUid();

        cart= new Database(this).getcarts();


        Intent intent=getIntent();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        // Formats today as a two-digit day, two-digit month and four-digit year joined by hyphens,
        // in the device locale.
        date = sdf.format(new Date());

        header=intent.getStringExtra("HOTELNAME");
        minOrder=intent.getStringExtra("MORDER");
        // ISFREEDELIVERY is compared with "TRUE" exactly when a zone is picked, so the extra must
        // be present; minOrder must be a number string because place-order parses it.
        isfreeDelivery=intent.getStringExtra("ISFREEDELIVERY");


        Toast.makeText(getApplicationContext(), "Minimum Order :" + minOrder + " BDT", Toast.LENGTH_SHORT).show();
        getSupportActionBar().setTitle(("Ordering From :" + header));

/// SET RECYCLER_VIEW
        recyclerView = findViewById(R.id.listCart);
        recyclerView.setHasFixedSize(true);
        layoutManager= new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
/// SET ALL VIEWS

        txtTotalPrice=findViewById(R.id.priceView);
        addmonreItem=findViewById(R.id.addmonreItemListener);
        place_order=findViewById(R.id.order_place_button);
        ZoneSpinner =findViewById(R.id.spinnerForZone);
        paymentMethodtextview=findViewById(R.id.paymentMethodTextVIew);
        FinalTextPriceFloatBar=findViewById(R.id.FinalTextPriceOnFloat);
        deliverAdressListener=findViewById(R.id.deliverAdressCARD);
        OrederAdress_SHOWInCartTextView=findViewById(R.id.OrederAdress_SHOWInCart);
        adressTYPE=findViewById(R.id.adressTYPETextView);
        mobileNumView=findViewById(R.id.mobileNumViewTEXTVIEW);
        deliverChargeVIew=findViewById(R.id.DeliveryChargeViewCart);

        mTimePicker=findViewById(R.id.timepicker_view);
        mDatePicker=findViewById(R.id.datepicker_view);


        // The time text starts as the ASAP label and is sent unchanged as TIME if the user never
        // opens the picker.
        mTimePicker.setText("ASAP!!(NOW)");
        mDatePicker.setText(date);

/// CALL CART METHOD AND LOAD DATA
        loadListFood();
        GettingSpinnerDataFromFireBase();

        db= FirebaseDatabase.getInstance().getReference("Zone");

     addmonreItem.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             // Returns to the previous screen so more items can be added; the cart is reread from
             // Database only in onCreate, when this screen is created again.
             finish();
         }
     });

     // Check the minimum order, zone and phone number, then go to checkout

        place_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The comparison uses the item total alone, so the delivery charge never counts
                // toward the minimum.
                Double totalPriceWithoutDelivaryCharge = Double.valueOf(FinalTextPriceFloatBar.getText().toString());

                Double minOrderCod = Double.valueOf(minOrder);
                // Eastern Medical zone has its own minimum order
                if(UserZone.contains("Eastern Medical")){
                    // The override replaces the restaurant's own minimum, whether that is higher
                    // or lower, for any zone name containing the phrase. For example, a total of
                    // 500 with minOrder 300 passes elsewhere but fails here against 700.
                    minOrderCod=700.0;
                }



                // Checks run in order: minimum order, then zone, then phone. Only the first
                // failing check is reported, and checkout starts only when all three pass.
                if (minOrderCod > totalPriceWithoutDelivaryCharge) {
                    if(UserZone.contains("Eastern Medical")){
                        Toast.makeText(getApplicationContext(), "Eastern Medical" +" MIN ORDER IS 700 Tk"+"\n  Please  Order More ", Toast.LENGTH_LONG).show();
                    }
                    else {
                        Toast.makeText(getApplicationContext(), "MIN ORDER IS "+minOrder+"\n  Please  Order More ", Toast.LENGTH_SHORT).show();
                    }
                }
                else if(UserZone.equals("-Please Select Your Zone-")){
                    Toast.makeText(getApplicationContext(),  " Please Select Your Zone", Toast.LENGTH_SHORT).show();
                }
               else if(PHONE.contains("No Number")||PHONE.isEmpty()||PHONE.length()<6){
                    Toast.makeText(getApplicationContext(), " Please Enter Correct Phone Number  ", Toast.LENGTH_SHORT).show();
                }
                else {
                    Gson gson = new GsonBuilder().setPrettyPrinting().create();
                    // The cart list is serialised to a JSON string and passed as the ORDERLIST
                    // extra for CheckOutActivity to decode.
                    String jsonCart = gson.toJson(cart);
                    Intent intent = new Intent(getApplicationContext(), CheckOutActivity.class);
                    intent.putExtra("ORDERLIST", jsonCart);
                    intent.putExtra("PNUMBER", PHONE);
                    intent.putExtra("DADRESS", ADRESS);
                    intent.putExtra("ZONE", UserZone);
                    // TOTALPRICE is the item total without delivery; the charge travels separately
                    // in DELIVARYCHARGE.
                    intent.putExtra("TOTALPRICE", String.valueOf(FinalTextPriceFloatBar.getText().toString()));
                    intent.putExtra("DELIVARYCHARGE", String.valueOf(DeliveryCharge));
                    intent.putExtra("PAYMENT", paymentType);
                    intent.putExtra("HEADER", header);
                    intent.putExtra("FLAG", flag);
                    // DATE is whatever the date text holds: the hyphenated default, or
                    // day/month/year without zero padding once the picker has been used.
                    intent.putExtra("DATE", mDatePicker.getText().toString());
                    intent.putExtra("TIME", mTimePicker.getText().toString());
                    startActivity(intent);
                }

            }
        });






/// PHONE NUMBER AND ADDRESS
        mobileNumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                trggerGetNumber();
            }
        });
     deliverAdressListener.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {

                showDialogueForNewAdress();
         }
     });


//. TIME PICKER

        mTimePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        /* Instantiate and set a listener for a TimePicker */
                TimePickerDialog mMyTimePickerDialog = new TimePickerDialog(Cart.this, new TimePickerDialog.OnTimeSetListener()  {
                    @Override
                    public void onTimeSet(TimePicker picker, int hourOfDay, int minuteOfHour) {

                    // Hours 12–23 are PM and 0–11 are AM, and the hour is shown in 12-hour form
                    // with a two-digit minute. For example, 14:05 shows as "2:05 PM".
                    if(hourOfDay>=12){
                        amPmChekcer="PM";

                    } else{
                        amPmChekcer="AM";}



                    // The ternary maps hour 0 to 12, so 0:30 shows as "12:30 AM" and 12:00 as
                    // "12:00 PM".
                    String selectedTime = String.format(Locale.getDefault(), "%d:%02d %s", hourOfDay % 12 == 0 ? 12 : hourOfDay % 12, minuteOfHour, amPmChekcer);
                    mTimePicker.setText(selectedTime);

                    }
                } , 0 , 0 , false);

                mMyTimePickerDialog.show();
            }
        });


/// DATE PICKER

        mDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // calender class's instance and get current date , month and year from calender
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day


                // date picker dialog
                datePickerDialog = new DatePickerDialog(Cart.this,
                        new DatePickerDialog.OnDateSetListener() {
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

        // Payment menthod onclick
        paymentMethodtextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Call A DIalogue BOX
                TriggerPaymentDialogueBOx();



            }
        });



    }

    private void loadListFood() {

        // Rereads the cart from Database, replacing the list onCreate loaded, and gives the
        // adapter this same list.
        cart=new Database(this).getcarts();
        adapter= new checkOutAdapter(cart,this);
        recyclerView.setAdapter(adapter);


        // calculate total price

        int totalPrice=0;
        totlal=0;
        for(Order order:cart)
            totalPrice+=(Integer.parseInt(order.getPrice()))*(Integer.parseInt(order.getQuantity()));

        // The list total shows "290 BDT" with its unit, while the floating bar gets only "290";
        // place-order parses the floating bar.
        txtTotalPrice.setText(totalPrice+" BDT");
        totlal=totalPrice;
        FinalTextPriceFloatBar.setText(""+totlal);


    }

    /// SHOW A PAYMENT SYSTEM DIALOGUE BOX
    public void TriggerPaymentDialogueBOx(){

        final Dialog paymentDialogue = new Dialog(Cart.this);
        // The dialog opens on Cash On Delivery; Cancel keeps the method chosen before.
        final String chosenType = paymentType;
        paymentType = "Cash On Delivery";
        paymentDialogue.requestWindowFeature(Window.FEATURE_NO_TITLE);
        paymentDialogue.setContentView(R.layout.payment_mthod_dialogue_box);


        final CheckBox cod = paymentDialogue.findViewById(R.id.radioButtonCashOnDelivery);
        final CheckBox baksh = paymentDialogue.findViewById(R.id.radioButtonBaksh);
        final CheckBox ucah = paymentDialogue.findViewById(R.id.radioButtonUCASH);
        final TextView INStrucion=paymentDialogue.findViewById(R.id.paymentINtruction);
        final EditText TrasactionId_editText=paymentDialogue.findViewById(R.id.PaymentTypeEDITTEXT);

        Button btnUpdate = paymentDialogue.findViewById(R.id.btnUpdate_paymentDialogue);
        Button buttonCancel = paymentDialogue.findViewById(R.id.buttonCancel_paymentDialogue);

// The check boxes act as a single choice

        baksh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = ((CheckBox) v).isChecked();
                if(checked) {
                    ucah.setChecked(false);
                    cod.setChecked(false);
                    // Mobile methods show the transaction-id field and its instructions; Cash On
                    // Delivery hides them again.
                    TrasactionId_editText.setVisibility(View.VISIBLE);
                    INStrucion.setVisibility(View.VISIBLE);
                    paymentType="Bkash";

                }

            }
        });

        ucah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = ((CheckBox) v).isChecked();
                if(checked){
                    cod.setChecked(false);
                    baksh.setChecked(false);
                    TrasactionId_editText.setVisibility(View.VISIBLE);
                    INStrucion.setVisibility(View.VISIBLE);
                    paymentType="Ucash";

                }

            }
        });

        cod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = ((CheckBox) v).isChecked();
                if(checked){
                    ucah.setChecked(false);
                    baksh.setChecked(false);
                    TrasactionId_editText.setVisibility(View.INVISIBLE);
                    INStrucion.setVisibility(View.INVISIBLE);
                    paymentType="Cash On Delivery";
                }

            }
        });

// Mobile payments need a transaction id

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String TRId = TrasactionId_editText.getText().toString();


                // Cash On Delivery closes without needing an id and shows the fixed payMentView
                // label.
                if(paymentType.equals("Cash On Delivery")){
                    paymentMethodtextview.setText(payMentView);
                    Toast.makeText(getApplicationContext(), "Method : " + payMentView, Toast.LENGTH_SHORT).show();
                    paymentDialogue.dismiss();
                }

                else if(!TextUtils.isEmpty(TRId)){
                    // The view shows the bare method name, then the id is appended to paymentType:
                    // Bkash with id 123 shows "Bkash" and stores "Bkash : 123".
                    paymentMethodtextview.setText(paymentType);
                       paymentType=paymentType+" : "+TRId;
                    Toast.makeText(getApplicationContext(), "MEthod : " + paymentType, Toast.LENGTH_SHORT).show();
                    paymentDialogue.dismiss();
                }

                else{
                    // With a mobile method and no id, the dialog stays open and focus moves to the
                    // id field.
                    TrasactionId_editText.requestFocus();
                }



            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the choice captured on opening, undoing both the reset and any box
                // clicks; paymentMethodtextview was not changed, so the view and the field agree
                // again.
                paymentType = chosenType;
                paymentDialogue.dismiss();

            }
        });
        // Not cancelable, so the back key and outside taps cannot close it; only Update or Cancel
        // can, and each of those leaves paymentType set on purpose.
        paymentDialogue.setCancelable(false);
        paymentDialogue.show();

    }



/// LOAD THE ZONES FROM FIREBASE INTO THE SPINNER
    public void GettingSpinnerDataFromFireBase(){

        // A persistent listener until onDestroy, so every change to the zone node rebuilds both
        // lists and resets the spinner adapter.
        zoneListener = FirebaseDatabase.getInstance().getReference("zone").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Both lists are cleared together so their indices stay aligned, because a spinner
                // position is used directly as a zoneList index.
                zoneList.clear();
                zoneNameList.clear();
                //Iterating through all the nodes
                for (DataSnapshot zoneSnapshot : dataSnapshot.getChildren()) {
                    //Getting zone
                   modelFOrSPinner zone = zoneSnapshot.getValue(modelFOrSPinner.class);
                    //Adding zone to the list
                    zoneList.add(zone);
                }

                //Checking if list size is greater than zero
                if(zoneList.size()>0) {
                    //Looping through the list
                    for (int i = 0; i < zoneList.size(); i++) {
                        //Collecting the zone names
                        zoneNameList.add(zoneList.get(i).getZone());

                    }

                }

                //Storing adapter value into ArrayAdapter
                ArrayAdapter adapter = new ArrayAdapter<String>(Cart.this, android.R.layout.simple_list_item_activated_1, zoneNameList);
                //Setting adapter value to spinner
                ZoneSpinner.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });



        ZoneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Relies on zoneNameList having been built from zoneList in the same order.
                UserZone=zoneList.get(position).getZone();
                // Unless delivery is free, the zone price must be an integer string, because it is
                // parsed with Integer.parseInt.
                String deliveryPrice=zoneList.get(position).getPrice();

                // GET DELIVERY CHARGE
                // Is IF FREE DELIVERY NOW
                if(isfreeDelivery.equals("TRUE")){
                    // Free delivery forces a charge of 0 and shows "00", whatever the zone's price
                    // is.
                    DeliveryCharge=Integer.parseInt("0");
                    deliverChargeVIew.setText("00");
                }
                else{
                DeliveryCharge=Integer.parseInt(deliveryPrice);
                deliverChargeVIew.setText(deliveryPrice);}

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });




    }



    public void showDialogueForNewAdress(){
        final Dialog AdressDailoge= new Dialog(Cart.this);
        AdressDailoge.requestWindowFeature(Window.FEATURE_NO_TITLE);
        AdressDailoge.setContentView(R.layout.changedelivarylocation_dialogue);



        final EditText Addres_Edit= AdressDailoge.findViewById(R.id.edt_NewLOCATION_EDITTEXT);

        Button btnUpdate= AdressDailoge.findViewById(R.id.btnUpdate_Adrees_Dialouge);
        Button buttonCancel=AdressDailoge.findViewById(R.id.buttonCancel_addressDialogue);

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // An empty entry keeps the previous ADRESS and the dialog stays open.
              if(!TextUtils.isEmpty(Addres_Edit.getText())){
                  ADRESS = Addres_Edit.getText().toString();

                  OrederAdress_SHOWInCartTextView.setText(ADRESS);
                  // A typed address is marked as custom but kept only in this screen; the next
                  // onStart replaces it with the profile address whenever a profile exists.
                  adressTYPE.setText("Custom Location");
                  Toast.makeText(getApplicationContext(), "LOCATION : " + ADRESS, Toast.LENGTH_SHORT).show();
                  AdressDailoge.dismiss();
              }
              else{
                  Toast.makeText(getApplicationContext(), "Enter Your Adress ", Toast.LENGTH_SHORT).show();
                  Addres_Edit.requestFocus();
              }

            } });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel leaves ADRESS unchanged.
                AdressDailoge.dismiss();
            }
        });



        AdressDailoge.setCancelable(false);
        AdressDailoge.show();


    }




    /// after Pressed phone number view
    private void trggerGetNumber() {
        final Dialog GetPhoneDailoge= new Dialog(Cart.this);
        GetPhoneDailoge.requestWindowFeature(Window.FEATURE_NO_TITLE);
        GetPhoneDailoge.setContentView(R.layout.new_number_dialogue);

        final EditText  NUmber_Edit= GetPhoneDailoge.findViewById(R.id.GetPhoneNUmberEDITTEXT);

        Button btnUpdate= GetPhoneDailoge.findViewById(R.id.btnUpdatePhoneDialogue);
        Button buttonCancel=GetPhoneDailoge.findViewById(R.id.buttonCancel_phoneDialogue);

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // An empty entry keeps the previous PHONE and the dialog stays open.
              if(!TextUtils.isEmpty(NUmber_Edit.getText())){
                  // The number is stored as typed; its length is checked only at place-order.
                  PHONE = NUmber_Edit.getText().toString();

                  mobileNumView.setText(PHONE);
                  Toast.makeText(getApplicationContext(), "phone : " + PHONE, Toast.LENGTH_SHORT).show();
                  GetPhoneDailoge.dismiss();
              }
              else{
                  Toast.makeText(getApplicationContext(), "Enter Your PHone Number ", Toast.LENGTH_SHORT).show();
                  NUmber_Edit.requestFocus();
              }

            } });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetPhoneDailoge.dismiss();
            }
        });



        GetPhoneDailoge.setCancelable(false);
        GetPhoneDailoge.show();
    }

// LOAD PROFILE DATA
@Override
    protected void onStart() {
        super.onStart();


        // Runs on every start, including a return from CheckOutActivity, so a phone or address
        // entered in the dialogs is overwritten with the profile values whenever a profile exists.
        loadProfiledataFromServer();
    }

    public void loadProfiledataFromServer(){
        mref= FirebaseDatabase.getInstance().getReference("users").child(uid);
        // A one-time read of users/uid; later profile changes appear only after the next onStart.
        mref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                modelForProfile profile= dataSnapshot.getValue(modelForProfile.class);

          // With no profile node, profile is null and the first call throws. The catch leaves PHONE
          // and ADRESS at their previous values and asks the user to enter them.
          try {
                OrederAdress_SHOWInCartTextView.setText(profile.getUser_address());
                mobileNumView.setText(profile.getPhone());
                PHONE= profile.getPhone();
                ADRESS=profile.getUser_address();

            }catch (Exception s){
                Toast.makeText(getApplicationContext(), " Error Getting Adress & Phone Number . Please Put Them Manually ", Toast.LENGTH_SHORT).show();
            }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same "zone" path as the add call; removing the listener stops further snapshots
        // from rebuilding this finished screen's spinner.
        FirebaseDatabase.getInstance().getReference("zone").removeEventListener(zoneListener);
    }
}
