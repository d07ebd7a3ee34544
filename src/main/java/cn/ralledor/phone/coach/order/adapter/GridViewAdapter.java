/*
 * Binds each ticket of one order to a passenger row and runs the refund flow from that row.
 * getView fills in the name, seat, phone, price and insurance icon, then shows either the refund
 * and e-ticket buttons or a status label. Tapping refund calls checkRefund. A "true" check opens a
 * fee breakdown whose confirm button calls refundTicket; a "false" check, or a refundTicket
 * failure with subcode 1007, goes through doRefundTicket and queryRefund. When a refund succeeds,
 * the Ticket objects in mTickets are changed and notifyDataSetChanged makes getView redraw the
 * rows from the new state.
 */
package cn.ralledor.phone.coach.order.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.LogUtils;
import cn.ralledor.phone.app.util.RequestHandler;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.help.ui.WebForLunboActivity;
import cn.ralledor.phone.coach.order.server.OrderServer;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.coach.order.bean.Refundinfo;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.coach.ticket.bean.Ticket;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class GridViewAdapter extends BaseAdapter {
	/**
	 * The Activity is used to inflate rows, build the dialogs and start the e-ticket screen.
	 */
	Activity context;
	
	/**
	 * The order number sent with the checkRefund and queryRefund requests for this adapter's
	 * tickets.
	 */
	String mordernum;
	/**
	 * Each getView call overwrites this, so it only holds the name of the row bound last.
	 */
	private String tusername;
	/**
	 * The rows' data. Refund callbacks change its Ticket entries and then call
	 * notifyDataSetChanged.
	 */
	ArrayList<Ticket> mTickets;
	Orders order;

	private boolean isgai = false;
	/**
	 * While istui stays true, getView never calls setclik, so the refund button stays enabled.
	 */
	private boolean istui = true;

	/**
	 * order and its ticket list must be non-null, or getCount and getView throw
	 * NullPointerException.
	 */
	public GridViewAdapter(Activity context, Orders order) {
		this.context = context;
		this.order = order;
		this.mTickets = order.getTicket();
		mordernum = order.getOrderno();
	}

	@Override
	public int getCount() {
		return mTickets.size() ;
	}

	@Override
	public Object getItem(int position) {
		// Returns the Ticket itself, unlike getItemId, which returns only the position.
		return mTickets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Ticket ticket = mTickets.get(position);
		ViewHolder holder;
		// The child views are looked up only when a row is first inflated. After that the holder
		// is read back from the view tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.od_orderpassenger_item, null);
			holder = new ViewHolder();
			holder.tv_od_pname = (TextView) convertView
					.findViewById(R.id.tv_od_pname);// 姓名
			holder.tv_od_znum = (TextView) convertView
					.findViewById(R.id.tv_od_znum);// 座位号
			holder.tv_od_phonenum = (TextView) convertView
					.findViewById(R.id.tv_od_phonenum);// 电话

			holder.tv_od_ticketsort = (TextView) convertView
					.findViewById(R.id.tv_od_ticketsort);// 票价

			holder.tv_od_insurence = (ImageView) convertView
					.findViewById(R.id.tv_od_insurence);// 保险

			holder.tv_od_tuipiao = (TextView) convertView
					.findViewById(R.id.tv_od_tuipiao);// 退

			holder.tv_der_sutats = (Button) convertView
					.findViewById(R.id.tv_der_sutats);

			holder.tv_c_d_p = (TextView) convertView
					.findViewById(R.id.tv_c_d_p);

			holder.hx = convertView.findViewById(R.id.hx);
			holder.s_dou = (LinearLayout) convertView.findViewById(R.id.s_dou);

			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		tusername = ticket.getUsername();

		holder.tv_od_pname.setText(tusername);
		TextPaint mTextPaint = holder.tv_od_pname.getPaint();
		// Fake bold is set on this TextView's own paint, so it stays set when the row is reused.
		mTextPaint.setFakeBoldText(true);
		
		if("0".equals(order.getSeattype()) || "null".equals(order.getSeattype())){
			holder.tv_od_znum.setText(order.getSeattype() + " " + ticket.getSeatno() + "号");
		}else{
			holder.tv_od_znum.setText(order.getSeattype() + " " + ticket.getSeatno() + "号");
		}
		
		holder.tv_od_phonenum.setText(ticket.getPassengephone());
		if (!TextUtils.isEmpty(ticket.getTickettypeval())) {
			if ("1".equals(ticket.getTickettypeval())) {
			} else {
			}
		}
		// The price always gets two decimals; for example, 35.5 is shown as 35.50.
		DecimalFormat df1 = new DecimalFormat("0.00");// 价格
		holder.tv_od_ticketsort
		.setText( df1.format(ticket.getPrice()));
		 
			// The premium is turned into a string and compared with "0.0". A premium of 0 shows
			// the no-insurance icon; any other value, such as 2.0, shows the insured icon.
			if (("" + ticket.getPremium()).equals("0.0") || TextUtils.isEmpty(("" + ticket.getPremium()))) { 
				holder.tv_od_insurence.setImageResource(R.drawable.ic_ticket_info_insurance_fail);
			}else{
				holder.tv_od_insurence.setImageResource(R.drawable.ic_ticket_info_insurance_sucess);
			}
			
		
		// States "3", "4" and "5" hide the hx divider and the s_dou block. A null state or any
		// other state shows them.
		if(ticket.getState() != null){
			if("3".equals(ticket.getState()) || "4".equals(ticket.getState()) || "5".equals(ticket.getState())){
				holder.hx.setVisibility(View.GONE);
				holder.s_dou.setVisibility(View.GONE);
				}else{
					holder.hx.setVisibility(View.VISIBLE);
					holder.s_dou.setVisibility(View.VISIBLE);
				}
		}else{
			holder.hx.setVisibility(View.VISIBLE);
			holder.s_dou.setVisibility(View.VISIBLE);
		}
		
		if (!istui) {
			setclik(holder.tv_od_tuipiao);
		}

		if (!isgai) {
		} else {
		}
		// The ticket is stored as a tag on both buttons, so the shared click listeners can tell
		// which ticket was tapped.
		holder.tv_od_tuipiao.setTag(ticket);
		holder.tv_c_d_p.setTag(ticket);

		holder.tv_od_tuipiao.setOnClickListener(refundClickListener);
		// A null or empty barcode URL hides the e-ticket button and removes its listener. The
		// branch below can still change this visibility for refundable tickets.
		if(((Ticket)holder.tv_c_d_p.getTag()).getBarcodeURL()==null||((Ticket)holder.tv_c_d_p.getTag()).getBarcodeURL().equals("")){
			holder.tv_c_d_p.setBackgroundResource(R.drawable.bg_der_sutats_nob);
			holder.tv_c_d_p.setTextColor(context.getResources().getColor(R.color.white));
			holder.tv_c_d_p.setVisibility(View.GONE);
			holder.tv_c_d_p.setOnClickListener(null);

		}else{
			holder.tv_c_d_p.setVisibility(View.VISIBLE);
			holder.tv_c_d_p.setOnClickListener(barcodeClickListener);
		}
		// For a refundable ticket, the refund button is shown and the status button is hidden.
		if (ticket.isIscanrefund()) {// 单独显示退款按钮
			holder.tv_od_tuipiao.setVisibility(View.VISIBLE);

			// A null URL leaves the visibility chosen above. The literal string "null" or an empty
			// string hides the e-ticket button even though the check above let "null" through.
			if (null == ticket.getBarcodeURL()) {

			} else {
								
				if (!(ticket.getBarcodeURL().equals("null"))&&!(ticket.getBarcodeURL().equals(""))) {
					holder.tv_c_d_p.setVisibility(View.VISIBLE);
					
				}else{
					holder.tv_c_d_p.setVisibility(View.GONE);
				}
			}
		
			holder.tv_der_sutats.setVisibility(View.GONE);

		} else {// 退票不可用，显示票状态
			// For a ticket that cannot be refunded, both action buttons are hidden and the status
			// button shows the ticket's stateval text.
			holder.tv_od_tuipiao.setVisibility(View.GONE);
			holder.tv_c_d_p.setVisibility(View.GONE);
			holder.tv_der_sutats.setVisibility(View.VISIBLE);
			holder.tv_der_sutats.setText(ticket.getStateval());
		}
		
		String state = ticket.getState();
		LogUtils.log( ticket.getSeatno()+"票的状态："+ state );
		
		return convertView;
	}

	public void setclik2(TextView textView) {
		// The opposite of setclik: it re-enables the given view.
		textView.setEnabled(true);

	}

	/**
	 * 格式化double数据，保留两位小数
	 * 
	 * @param douPrice
	 * @return
	 */
	final String initDataDoub(Double douPrice) {
		// Formats to two decimals; for example, 12.5 becomes "12.50" and 3 becomes "3.00".
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(douPrice);
	}

	@SuppressLint("ResourceAsColor")
	public void setclik(TextView textView) {
		// Disables the given view. getView calls this on the refund button only when istui is
		// false.
		textView.setEnabled(false);
	}

	// 查看电子票点击事件

	private View.OnClickListener barcodeClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The Ticket comes from the tag that getView set. The listener is only attached when
			// the barcode URL is non-empty.
			Ticket tag = (Ticket) v.getTag();
			Intent dianzip = new Intent(context, WebForLunboActivity.class);
			// The activity gets the title "电子票" (e-ticket), two marker extras and the ticket's
			// barcode URL to load.
			dianzip.putExtra("title", "电子票");
			dianzip.putExtra("dianzip", "dzp");
			dianzip.putExtra("tag", "orderdetail");
			dianzip.putExtra("url", tag.getBarcodeURL());
			context.startActivity(dianzip);
		}
	};

	// 退票点击事件
	private View.OnClickListener refundClickListener = new View.OnClickListener() {
		// Every click creates a new server and progress dialog. The nested callbacks read these
		// fields when they run, so a later click replaces them for any request still pending.
		OrderServer orderServer;
		ProgressDialog progressDialog;

		@Override
		public void onClick(final View v) {
			orderServer = new OrderServer();
			progressDialog = new ProgressDialog(context, orderServer);
			final Ticket tag = (Ticket) v.getTag();
			// Only the refund button is handled; any other view id does nothing.
			switch (v.getId()) {
			case R.id.tv_od_tuipiao: {// 退票
				orderServer.checkRefund(mordernum, tag.getId(),
						new RequestHandler<Refundinfo>() {
							// The fee string shown to the user and later sent to refundTicket. It
							// is replaced if the server reports a different fee.
							String refundcost;
							private String oripricestr;
							private String refundcost01;
							private String rePremium;
							TipDialog tipDialog;
							TipDialog tipDialog2;

							@Override
							protected void dialogShow(String message) {
								progressDialog.show(message);
							}

							@Override
							protected void dialogDissmiss(String message) {
								try {
									// Exceptions thrown while dismissing the progress dialog are
									// printed, not passed on.
									progressDialog.dismiss(message);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							@Override
							protected void mHandleMessage(Message msg) {
							}

							@Override
							protected void handleSuccessMessage(
									final Refundinfo refundinfo) {
								// There are three outcomes. "true" opens a confirmation with the
								// fee breakdown, "false" goes straight to the doRefundTicket
								// prompt, and any other value only shows checkmess as a toast.
								if ("true".equals(refundinfo.getCheckresult())) {
									// 退款信息
									String username = tag.getUsername();// 姓名
									oripricestr = initDataDoub(refundinfo
											.getOriprice());// 票价
									refundcost = initDataDoub(refundinfo
											.getREFUNDcost());// 退款手续费
									refundcost01 = initDataDoub(refundinfo
											.getRefundMONEY());// 退款金额

									// A premium of exactly "0.0" becomes "0.00" without parsing.
									// Other values are parsed and formatted; for example, "5"
									// becomes "5.00". A non-numeric string throws
									// NumberFormatException.
									if ("0.0".equals(refundinfo.getPremium())) {// 保险费
										rePremium = "0.00";
									} else {
										rePremium = initDataDoub(Double
												.parseDouble(refundinfo
														.getPremium()));
									}

									// The &#160; entities are non-breaking spaces that pad the
									// short labels to the width of the longest one.
									Spanned msg = Html
											.fromHtml("<p style='text-align:left;'>"
													+ "退票人姓名:"
													+ username
													+ "<br><br>原&#160;&#160;&#160;&#160;票&#160;&#160;&#160;&#160;价:¥"
													+ oripricestr
													+ "<br><br>保&#160;&#160;&#160;&#160;险&#160;&#160;&#160;&#160;费:¥"
													+ rePremium//保险费
													+ "<br><br>"
													+ "退票手续费:¥"
													+ refundcost
													+ "<br><br>"
													+ "退&#160;&#160;还&#160;金&#160;额:<font color='red'>¥"
													+ refundcost01
													+ "</font><br><br>到&#160;&#160;账&#160;时&#160;间:3-15个工作日</p>");

									// The buttons pair by index with the listeners below: 0
									// cancels and closes the dialog, 1 sends the refund.
									tipDialog = new TipDialog(
											context,
											"请确认退票信息",
											msg,
											new String[] { "取消", "确认" },
											new android.view.View.OnClickListener[] {
													new android.view.View.OnClickListener() {
														@Override
														public void onClick(
																View v) {
															tipDialog
																	.dismiss();
														}
													},
													new android.view.View.OnClickListener() {
														@Override
														public void onClick(
																View v) {
															// The ticket id and order number come from the
															// server's check result, not from the tapped ticket.
															String ticketid = refundinfo
																	.getTicketid();
															String orderno = refundinfo
																	.getOrderno();
															// Sends the fee the user just saw. The server
															// reports through getIssame whether it still
															// matches.
															orderServer
																	.refundTicket(
																			orderno,
																			ticketid,
																			refundcost,
																			new RequestHandler<Refundinfo>() {

																				@Override
																				protected void dialogShow(
																						String message) {
																					progressDialog
																							.show(message);
																				}

																				@Override
																				protected void dialogDissmiss(
																						String message) {
																					try {
																						progressDialog
																								.dismiss(message);
																					} catch (Exception e) {
																						e.printStackTrace();
																					}
																				}

																				@Override
																				protected void mHandleMessage(
																						Message msg) {

																				}

																				@Override
																				protected void handleSuccessMessage(
																						Refundinfo result) {

																					// If the fee no longer matches, a toast is shown and
																					// the dialog stays open. The new fee is stored in
																					// refundcost, so pressing confirm again sends the
																					// updated amount.
																					if (result
																							.getIssame()) {
																						if ("true"
																								.equals(result
																										.getCheckresult())) {
																							MyApplication
																									.showToast(result
																											.getCheckmess());
																							// Index i runs over order.getTicket() but the change
																							// is applied to mTickets.get(i). Both lists come
																							// from order.getTicket() in the constructor, and the
																							// code relies on their indexes lining up.
																							ArrayList<Ticket> ticks = order
																									.getTicket();
																							for (int i = 0; i < ticks
																									.size(); i++) {
																								if (StringUtils
																										.isEqual(
																												ticks.get(
																														i)
																														.getId(),
																												refundinfo
																														.getTicketid())) {
																									mTickets.get(
																											i)
																											.setIscanrefund(
																													false);
																									// Sets the status text to "已退票" (refunded). Clearing
																									// iscanrefund makes getView show this text in place
																									// of the refund button.
																									mTickets
																											.get(i)
																											.setStateval(
																													"已退票");
																								}
																							}
																							tipDialog
																									.dismiss();
																							// Redraws the rows so the refunded ticket shows its
																							// new status.
																							notifyDataSetChanged();
																						} else {
																							MyApplication
																									.showToast("退款失败");
																							tipDialog
																									.dismiss();
																						}
																					} else {
																						MyApplication
																								.showToast("退票手续费不一致，请重新操作");
																						refundcost = String
																								.valueOf(result
																										.getREFUNDcost());
																					}
																				}

																				@Override
																				protected void handleFailMessage(
																						String msg) {
																					// The failure message is parsed as JSON. A missing
																					// refundresult counts as true, so only an explicit
																					// false together with subcode "1007" goes on to
																					// doRefundTicket. Otherwise refundmess, or an empty
																					// string if absent, is shown. A message that is not
																					// JSON shows "退款失败" (refund failed).
																					tipDialog
																							.dismiss();
																					try {
																						JSONObject object = new JSONObject(
																								msg);
																						boolean refundresult = true;
																						String subcode = "";
																						if (object
																								.has("refundresult")) {
																							refundresult = object
																									.getBoolean("refundresult");
																						}
																						if (object
																								.has("subcode")) {
																							subcode = object
																									.getString("subcode");
																						}
																						String checkmess = "";
																						if (object
																								.has("refundmess")) {
																							checkmess = object
																									.getString("refundmess");
																						}
																						if (!refundresult
																								&& subcode
																										.equals("1007")) {
																							// Copies the subcode and message into refundinfo,
																							// because doRefundTicket reads both from it.
																							refundinfo
																									.setSubcode(subcode);
																							refundinfo
																									.setCheckmess(checkmess);
																							doRefundTicket(
																									tag,
																									refundinfo);
																						} else {
																							MyApplication
																									.showToast(checkmess);
																						}
																					} catch (JSONException e) {
																						MyApplication
																								.showToast("退款失败");
																						e.printStackTrace();
																					}
																				}
																			});
														}
													} });

									tipDialog.show();
								} else if ("false".equals(refundinfo
										.getCheckresult())) {

									// The check result is "false", so the confirmation step is
									// skipped and the server's checkmess is shown in the follow-up
									// prompt.
									doRefundTicket(tag, refundinfo);
								} else {
									MyApplication.showToast(refundinfo
											.getCheckmess());

								}
							}

							@Override
							protected void handleFailMessage(String msg) {

							}

							// Shows refundinfo's checkmess with cancel and confirm buttons.
							// Confirm only acts when refundinfo's subcode is "1007"; any other
							// subcode just closes the dialog.
							final void doRefundTicket(final Ticket ticket,
									final Refundinfo refundinfo) {

								tipDialog2 = new TipDialog(
										context,
										"退票提示",
										refundinfo.getCheckmess(),
										new String[] { "取消", "确认" },
										new android.view.View.OnClickListener[] {
												new android.view.View.OnClickListener() {
													@Override
													public void onClick(
															View v) {

														tipDialog2.dismiss();
													}
												},
												new android.view.View.OnClickListener() {

													@Override
													public void onClick(View v) {
														String subcode = refundinfo
																.getSubcode();
														if ("1007"
																.equals(subcode)) {
															String ticketid = ticket
																	.getId();
															// The order number comes from the adapter rather
															// than from refundinfo, unlike the refundTicket
															// path.
															String morderno = mordernum;
															orderServer
																	.queryRefund(
																			morderno,
																			ticketid,
																			new RequestHandler<String>() {

																				@Override
																				protected void dialogShow(
																						String message) {
																					progressDialog
																							.show(message);
																				}

																				@Override
																				protected void dialogDissmiss(
																						String message) {
																					try {
																						progressDialog
																								.dismiss(message);
																					} catch (Exception e) {
																						e.printStackTrace();
																					}
																				}

																				@Override
																				protected void mHandleMessage(
																						Message msg) {

																				}

																				@Override
																				protected void handleSuccessMessage(
																						String result) {
																					// Only the exact string "true" marks the ticket. Any
																					// other result closes the prompt with no message.
																					if ("true"
																							.equals(result)) {

																						for (int i = 0; i < mTickets
																								.size(); i++) {
																							// The match calls equals on each mTickets entry's
																							// id, so a null id there throws
																							// NullPointerException.
																							if (mTickets
																									.get(i)
																									.getId()
																									.equals(ticket
																											.getId())) {
																								mTickets
																										.get(i)
																										.setIscanrefund(
																												false);
																								// Sets the status text to "退票中" (refund in progress)
																								// and clears iscanrefund, so the row shows a status
																								// in place of the refund button.
																								mTickets
																										.get(i)
																										.setStateval(
																												"退票中");
																							}
																						}
																						tipDialog2
																								.dismiss();
																						notifyDataSetChanged();
																					} else {
																						tipDialog2
																								.dismiss();
																					}
																				}

																				@Override
																				protected void handleFailMessage(
																						String msg) {
																					// A failed query shows the raw failure message and
																					// closes the prompt without changing any ticket.
																					MyApplication
																							.showToast(msg);
																					tipDialog2
																							.dismiss();
																				}
																			});
														} else {
															tipDialog2
																	.dismiss();
														}
													}
												} });
								// The dialog is created and shown on each call, replacing any
								// earlier tipDialog2 reference.
								tipDialog2.show();
							}
						});
				break;
			}

			default:
				break;
			}

		}
	};

}
