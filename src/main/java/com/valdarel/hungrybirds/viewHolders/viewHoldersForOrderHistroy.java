/*
 * Binds one past order: setDETAILS writes the restaurant name, order list, price, comment and
 * date, and colours the status text by its value. Taps and long presses on the row are sent, with
 * the adapter position, to the ClickListener set by setOnClickListener.
 */
package com.valdarel.hungrybirds.viewHolders;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdarel.hungrybirds.R;

public class viewHoldersForOrderHistroy extends RecyclerView.ViewHolder {

    View mView;

    public viewHoldersForOrderHistroy(@NonNull View itemView) {
        super(itemView);
        mView=itemView;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.onItemClick(v,getAdapterPosition());
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mClickListener.onItemLongClick(v,getAdapterPosition());
                return true;
            }
        });

    }

    public void setDETAILS(Context ctx, String ResturantName,String ORDER,String Price,String ORDERSTATUS,String comment, String dateTime  ){


        TextView rname=mView.findViewById(R.id.ResturantName);
       TextView pricee=mView.findViewById(R.id.rPrice);
        TextView orderStatusTag=mView.findViewById(R.id.orderStatus);
       TextView commentView=mView.findViewById(R.id.rComment);
       TextView rOrderss=mView.findViewById(R.id.orderList_orefderHistoryROw);
        TextView datetmesA=mView.findViewById(R.id.rOrderDate);
        // Status matching is exact and case-sensitive, and the two checked values differ in
        // casing: "PENDING" is blue, "Rejected" is red, and anything else, such as "Accepted" or
        // "REJECTED", is green. Each branch sets a colour so recycled rows do not keep the
        // previous one.
        if(ORDERSTATUS.equals("PENDING"))
        {
            orderStatusTag.setTextColor(Color.BLUE);
        }else if(ORDERSTATUS.equals("Rejected")) {
            orderStatusTag.setTextColor(Color.RED);
        }else
        {
            orderStatusTag.setTextColor(Color.GREEN);
        }

        rname.setText(ResturantName);
        // ORDER is shown as one string after the "Orders : " prefix; it is not split or formatted
        // here.
        rOrderss.setText("Orders : "+ORDER);//ORDER List Here
        pricee.setText(Price);
        orderStatusTag.setText(ORDERSTATUS);
        commentView.setText(comment);
        datetmesA.setText("Date :"+dateTime);
    }
    private viewHoldersForOrderHistroy.ClickListener mClickListener;
    public interface ClickListener{
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }
    public void setOnClickListener(viewHoldersForOrderHistroy.ClickListener clickListener) {
        mClickListener=clickListener;
    }
}
