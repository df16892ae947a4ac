/*
 * Supplies a fixed three-row list of payment choices. Each row is inflated from the pay-method
 * layout and given an icon, name and description by its position: 0 Alipay, 1 WeChat, 2 UnionPay.
 */
package com.veldatia.zhongjiale.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.adapter.UIViewHolder;
import com.veldatia.zhongjiale.annotation.FindViewById;

class PayAdapter extends BaseAdapter
{
	   private Context context;

	   public PayAdapter(Context ctx)
	   {
	       context = ctx;
	   }

	   @Override
	   public int getCount()
	   {
	       // The count is fixed at three to match the three cases in getView; any other position
	       // would give an unlabelled row.
	       return 3;//返回总条数
	   }

	   @Override
	   public Object getItem(int position)
	   {
	       // Rows carry no data object, so callers identify a choice by position or id.
	       return null;
	   }

	   @Override
	   public long getItemId(int position)
	   {
	       return position;
	   }

	   @Override
	   public View getView(int position, View convertView, ViewGroup parent)
	   {
	       //返回的视图
	       View view = LayoutInflater.from(context).inflate(R.layout.adapter_pay_method, null);//获取到某一个item
	       // A holder is built for each row and not stored on the view.
	       ViewHolder viewHolder = new ViewHolder(view);
	       switch (position)
	       {             
	       case 0:
	    	   viewHolder.iv_content.setImageResource(R.drawable.ic_pay_alipay);
	    	   viewHolder.tv_pay_method.setText("支付宝");
	    	   viewHolder.tv_pay_desc.setText("安全快捷，可支持银行卡支付");
	    	   break;
	       case 1:
	    	   viewHolder.iv_content.setImageResource(R.drawable.ic_pay_wexin);
	    	   viewHolder.tv_pay_method.setText("微信");
	    	   viewHolder.tv_pay_desc.setText("推荐已在微信中绑定银行的用户使用");
	    	   break;
	       case 2:
	    	   viewHolder.iv_content.setImageResource(R.drawable.ic_pay_yinlian);
	    	   viewHolder.tv_pay_method.setText("银联");
	    	   viewHolder.tv_pay_desc.setText("支持银联在线支付");
	    	   break;
	       }
	       return view;
	   }

	   class ViewHolder extends UIViewHolder
	   {
		   @FindViewById(R.id.tv_pay_method)
		   TextView tv_pay_method;
		   
		   @FindViewById(R.id.tv_pay_desc)
		   TextView tv_pay_desc;
		   
		   @FindViewById(R.id.iv_content)
		   private ImageView iv_content;
		   
	       /**
	        * The check box is bound but never set in getView, so its state comes from the layout.
	        */
	       @FindViewById(R.id.cb_content)
	       CheckBox cb_content;

	       public ViewHolder(View contentView)
	       {
	           super(contentView);
	       }
	   }

}
