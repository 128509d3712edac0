/*
 * Binds one restaurant in the main page's vertical list: setDetails writes the name, rating and
 * time text, delivery time, minimum order and address, loads the image with Glide and shows a
 * closed sign depending on isOPEN. Taps and long presses on the row go, with the adapter position,
 * to the ClickListener from setOnClickListener.
 */
package com.valdarel.hungrybirds.viewHolders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valdarel.hungrybirds.R;

public class viewHolderForMainpageVertical  extends RecyclerView.ViewHolder {
    View mView;
    /**
     * Public so the adapter can set the discount and delivery badges; setDetails only looks them
     * up and leaves their text and visibility alone.
     */
    public TextView disview,deliveryVIew;
    public viewHolderForMainpageVertical(@NonNull View itemView) {
        super(itemView);
        mView=itemView;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition may return RecyclerView.NO_POSITION (-1) if the row's data is
                // changing when it is tapped.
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
    public void setDetails(Context ctx, String resaturentNAME,String teimaAndRatings,String delviredTIME,String minOrder,String ImageURL,String address,String isOPEN){
        TextView DetailsName=mView.findViewById(R.id.rResturantNameTv);
        ImageView ImageForDetails=mView.findViewById(R.id.rImageView);
        TextView  ratingAnd_Time=mView.findViewById(R.id.rdeliverytime_Rating);
        TextView  minOrdeRVIEW=mView.findViewById(R.id.rminOrder);
        TextView delviredTIMERVIEW=mView.findViewById(R.id.deliveryTImeROw);

        TextView closedSign=mView.findViewById(R.id.closed_sign);
        TextView adresSSView=mView.findViewById(R.id.RAdressOnRow);
      disview=mView.findViewById(R.id.disViewOnRow);
      deliveryVIew=mView.findViewById(R.id.deliveryView);
    // the "closed" sign is hidden while the restaurant is open
    if(isOPEN.contains("YES"))
    {
        // contains is a case-sensitive substring test: "YES" hides the sign, while "yes" or "NO"
        // show it. Both branches set visibility because a recycled row may still carry the
        // previous restaurant's state.
        closedSign.setVisibility(View.GONE);
    }else
    {
        closedSign.setVisibility(View.VISIBLE);
    }



        DetailsName.setText(resaturentNAME);

        minOrdeRVIEW.setText(minOrder);
        ratingAnd_Time.setText(teimaAndRatings);
        delviredTIMERVIEW.setText(delviredTIME);

        Glide.with(ctx).load(ImageURL).diskCacheStrategy(DiskCacheStrategy.ALL).into(ImageForDetails);
        adresSSView.setText(address);
    }

    private viewHolderForMainpageVertical.ClickListener mClickListener;
    public interface ClickListener{
        void onItemClick(View view,int position);
        void onItemLongClick(View view,int position);
    }

    public void setOnClickListener(viewHolderForMainpageVertical.ClickListener clickListener){
        mClickListener=clickListener;
    }


}
