/*
 * Binds one coupon row: setDetailsForCoupons writes the restaurant name, coupon code, discount
 * percentage and expiry text into the row's views and loads the restaurant image with Glide. Taps
 * and long presses on the whole row are forwarded, with the row's adapter position, to the
 * ClickListener given to setOnClickListener, which is read at click time.
 */
package com.valdarel.hungrybirds.viewHolders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valdarel.hungrybirds.R;

public class viewHolderFOreCoupons extends RecyclerView.ViewHolder {
    /**
     * Public so the adapter can style or reach the card; it is only assigned once
     * setDetailsForCoupons has run.
     */
    public CardView rows;
    View mView;
    public viewHolderFOreCoupons(@NonNull View itemView) {
        super(itemView);
        mView=itemView;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position comes from getAdapterPosition and can be RecyclerView.NO_POSITION
                // (-1) if the row is between updates.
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

    public void setDetailsForCoupons(Context ctx, String resturentName, String couponCode, String percentge, String imagURL,String EXPDATE){

        TextView DetailsName=mView.findViewById(R.id.rowResturantNameTvcoupons);
        TextView couponSS=mView.findViewById(R.id.CodeViewCoupons);
        ImageView ImageForDetails=mView.findViewById(R.id.rImageViewCoupons);
        TextView percentageTxt=mView.findViewById(R.id.Rowpercntisecoupn);
        TextView couponID=mView.findViewById(R.id.rowCouponcodeCoupons);
        TextView dispercntss=mView.findViewById(R.id.roowDiscountPercentCoupons);
        rows=mView.findViewById(R.id.rowForCoupon);
        TextView expDATEE=mView.findViewById(R.id.offervaildTillCOupons);
        //set Data
        DetailsName.setText("Resturant :"+resturentName);
        // The code appears twice: plain here, and with a "Coupon Code :" prefix in the second
        // view.
        couponSS.setText(couponCode);
        couponID.setText("Coupon Code :"+couponCode);
        // The percentage is also shown twice; for percentge "15" these lines show "15%" and "15".
        percentageTxt.setText(percentge+"%");
        dispercntss.setText(percentge);
        expDATEE.setText(EXPDATE);
        // placeholder is shown while the image loads and on load errors
        Glide.with(ctx).load(imagURL).placeholder(R.drawable.plaementpro).error(R.drawable.plaementpro).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(ImageForDetails);

    }  private viewHolderFOreCoupons.ClickListener mClickListener;
    public interface ClickListener{
        void onItemClick(View view,int position);
        void onItemLongClick(View view,int position);
    }


    public void setOnClickListener(viewHolderFOreCoupons.ClickListener clickListener){
        mClickListener=clickListener;
    }
}
