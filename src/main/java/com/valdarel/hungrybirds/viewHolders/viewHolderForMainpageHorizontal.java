/*
 * Binds one food item in the main page's horizontal list: setDetails writes the food name,
 * restaurant name, description and price into the row and loads the image through Glide. Taps and
 * long presses anywhere on the row go, with the adapter position, to the ClickListener set by
 * setOnClickListener.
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

public class viewHolderForMainpageHorizontal extends RecyclerView.ViewHolder {
    View mView;
    public viewHolderForMainpageHorizontal(@NonNull View itemView) {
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
    /**
     * Views are looked up by id on every call; price is shown exactly as passed in, with no
     * currency or number formatting.
     */
    public void setDetails(Context ctx, String FOODNAME,String details,String Image,String ResturantName,String price){
        TextView DetailsName=mView.findViewById(R.id.rRestNameTv);
        ImageView ImageForDetails=mView.findViewById(R.id.rimageTv);
        TextView pricesTVONROW=mView.findViewById(R.id.pricesONROW);
        TextView detailsT=mView.findViewById(R.id.detailsONROW);
        TextView Resname=mView.findViewById(R.id.REsNameONROW);
        //set Data
        DetailsName.setText(FOODNAME);
        Resname.setText(ResturantName);
        detailsT.setText(details);

        pricesTVONROW.setText(price);

        // DiskCacheStrategy.ALL keeps both the downloaded data and the resized image on disk, so a
        // row scrolled back into view can be filled without fetching the URL again.
        Glide.with(ctx).load(Image).diskCacheStrategy(DiskCacheStrategy.ALL).into(ImageForDetails);

    }

    private viewHolderForMainpageHorizontal.ClickListener mClickListener;
    public interface ClickListener{
        void onItemClick(View view,int position);
        void onItemLongClick(View view,int position);
    }

    public void setOnClickListener(viewHolderForMainpageHorizontal.ClickListener clickListener){
        mClickListener=clickListener;
    }
}
