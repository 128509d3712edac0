/*
 * Adapter that turns a list of Order objects into checkout rows inflated from row_fro_check_out,
 * showing each order's name, quantity and line total; the constructor keeps the caller's list
 * itself, not a copy.
 */
package com.valdarel.hungrybirds.viewHolders;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.valdarel.hungrybirds.R;
import com.valdarel.hungrybirds.models.Order;

import java.util.ArrayList;
import java.util.List;

public class checkOutAdapter extends RecyclerView.Adapter<checkOutViewHolder> {
    private List<Order> listDatacheckout=new ArrayList<>();
    private Context context;

    public checkOutAdapter(List<Order> listDatacheckout, Context context) {
        this.listDatacheckout = listDatacheckout;
        this.context = context;
    }

    @NonNull
    @Override
    public checkOutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater=LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the row's layout params are resolved against it.
        View itemView=inflater.inflate(R.layout.row_fro_check_out,parent,false);
        return  new checkOutViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull checkOutViewHolder holder, int position) {
        TextDrawable drawable= TextDrawable.builder().buildRound(""+listDatacheckout.get(position).getQuantity(), Color.RED);
        // Price and quantity are held as strings and parsed as ints, so a value such as "12.5"
        // throws NumberFormatException. Example: price "120" and quantity "3" give 360, shown as
        // "360".
        int Ammount=Integer.parseInt(listDatacheckout.get(position).getPrice())*(Integer.parseInt(listDatacheckout.get(position).getQuantity()));
        holder.txt_cart_price.setText(""+Ammount);
        holder.txt_cart_name.setText(listDatacheckout.get(position).getProductName());
        holder.txt_quantity.setText(listDatacheckout.get(position).getQuantity());

    }

    @Override
    public int getItemCount() {
        return listDatacheckout.size();
    }
}
