/*
 * Shows one train's header and its seat classes with price and stock, and lets the user grab, book
 * or change a ticket for a chosen class. The train, date and optional change data arrive as intent
 * extras; each row's button stores the clicked class in seatClazzPriceStock and sends a logged-out
 * user to login first. Booking runs queryChangeTicket then handleOrderPreResult and opens
 * TrainPreActivity. Changing runs changeTicket, handleWaitTime, lockChangeSeat and
 * pollChangeStatus; the last re-posts itself through mHandler every 6 seconds until the server
 * reports status "3" or the countdown sets overTime. The steps pass results through shared fields
 * (changesResult, maxTime, overTime, waitTime), so each step reads what the one before it wrote.
 */
package cn.ralledor.phone.train.ticket.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.train.order.bean.ChangeTicketBean;
import cn.ralledor.phone.train.order.bean.ChangeTicketInfo;
import cn.ralledor.phone.train.order.bean.ChangeTicketResult;
import cn.ralledor.phone.train.order.bean.ChangesQueryProgressResult;
import cn.ralledor.phone.train.ticket.server.TrainTicketServer;
import cn.ralledor.phone.train.ticket.bean.SeatClazzPriceStock;
import cn.ralledor.phone.train.ticket.bean.TrainData;
import cn.ralledor.phone.train.ticket.bean.TrainTime;
import cn.ralledor.phone.train.ticket.bean.TrainTimeResult;
import cn.ralledor.phone.train.ticket.view.OrderDialog;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;

import com.ta.annotation.TAInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 座位类型
 */
public class TrainInfoListActivity extends BaseTranslucentActivity {

  /**
   * Read from the "traindata" extra; loadTrainData finishes the activity when it is null, so later
   * methods can use it.
   */
  private TrainData trainData;
  /**
   * Sends every request and is also given to ProgressDialog; lockChangeSeat and pollChangeStatus
   * recreate both if they are null.
   */
  private TrainTicketServer trainServer;

  /* 车次信息 */
  private TextView startdate, depart, starttime, trainNo, totaltime, arrive, arrivedate,
      arrivetime;
  private MyAdapter mAdapter;

  /**
   * Cached timetable, filled on the first successful queryTimeList; setListenerAction opens it
   * directly once it is non-empty.
   */
  private List<TrainTime> traintimes = new ArrayList<TrainTime>();// 列车时刻表信息

  /**
   * Tap target for the timetable; its click reaches setListenerAction under R.id.ll_timelist.
   */
  @TAInject
  private LinearLayout ll_timelist;// 时刻表

  private ProgressDialog progressDialog;
  private ListView listview_info;

  /**
   * Taken from the "departdate" extra, or today when that is empty; used by the timetable query,
   * the booking screen, the change check and the lock request.
   */
  private String departDate;

  /**
   * When present with a non-null oldTicketid, a row click and a returning login run changeTicket
   * instead of queryChangeTicket.
   */
  private ChangeTicketBean changeTicketBean;// 更改签信息

  /**
   * Set in the row click listener before the login check, so the class the user picked survives
   * the login round trip and reaches handleOrderPreResult and handleWaitTime.
   */
  private SeatClazzPriceStock seatClazzPriceStock = null;

  /**
   * Holds data.waitTime from the booking precheck and is forwarded as "waittime"; optString yields
   * "" when the key is absent.
   */
  private String waitTime = "90";

  /**
   * onActivityResult resumes the pending action only when this code returns with RESULT_OK and
   * CoachConfig.isLogin is true.
   */
  public static final int CODE_LOGIN = 1000;


  /**
   * Built once by showOrderDialog using the maxTime of that moment; later calls only show it
   * again.
   */
  private OrderDialog orderDialog;

  /**
   * Created on the activity's thread; a message with what 100 runs the next pollChangeStatus.
   * onDestroy and the success branch remove all pending messages, which ends the polling loop.
   */
  @SuppressLint("HandlerLeak")
  private Handler mHandler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 100:
          pollChangeStatus();
          break;

        default:
          break;
      }
    }

  };

  /**
   * Lock result holding orderno, ticketid and oldticketid; stored only when ticketid and orderno
   * are both non-empty, then read by every poll and by the timeout redirect.
   */
  private ChangeTicketResult changesResult;

  /**
   * Countdown length in seconds. handleWaitTime overwrites it from data.waitTime: "120" gives a
   * 120 s timer, "0" or a negative value resets it to 90, and an unparsable value keeps the
   * previous one.
   */
  private int maxTime = 90;// 默认时间咱定为90秒

  /**
   * Cleared whenever a new lock restarts the timer; pollChangeStatus checks it before anything
   * else.
   */
  private boolean overTime = false;// 倒计时结束


  /**
   * Runs for maxTime * 1000L ms with 1 s ticks. Each lock replaces it with a timer built from the
   * current maxTime. Only onFinish matters: it raises overTime, and the next poll reads it.
   */
  private CountDownTimer countDownTimer = createCountDownTimer();

  /**
   * Builds the timer but does not start it. The field initializer calls it after maxTime is
   * already 90, because fields initialize in textual order, so the default is a 90000 ms timer;
   * only handleLockResult starts one.
   */
  private CountDownTimer createCountDownTimer() {
    return new CountDownTimer(maxTime * 1000L, 1000) {

      @Override
      public void onTick(long millisUntilFinished) {
      }

      @Override
      public void onFinish() {
        overTime = true;
      }
    };
  }

  @Override
  public void initViews(Bundle savedInstanceState) {
    // The layout must be set before loadTrainData fills the header views and the list.
    setContentView(R.layout.train_infolist);
    initTitleBar("选择席别", R.drawable.back, 0);
    loadTrainData();
  }

  @Override
  protected void onDestroy() {
    if (mHandler != null) {
      // Drops pending poll messages so no pollChangeStatus runs after the activity is gone; the
      // timer is cancelled so onFinish no longer fires.
      mHandler.removeCallbacksAndMessages(null);
    }
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    if (orderDialog != null) {
      orderDialog.dismiss();
    }
    super.onDestroy();
  }

  @Override
  public void setListenerAction(View view) {
    switch (view.getId()) {
      case R.id.ll_timelist:
        // With a cached timetable the screen opens at once with a fade; otherwise the fetch runs
        // and its success callback opens the screen.
        if (traintimes.size() > 0) {
          Intent intent = new Intent(this, TrainTimeListActivity.class);
          Bundle bundle = new Bundle();
          bundle.putSerializable("traintimes", (Serializable) traintimes);
          bundle.putString("departstation", trainData.getDepartStation());
          bundle.putString("arrivestation", trainData.getArriveStation());
          intent.putExtras(bundle);
          startActivity(intent);
          overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
          queryTimeList();
        }
        break;
      default:
        break;
    }
  }

  /**
   * loadTrainData 描述：初始化车次列车运行时间表信息
   */
  private void loadTrainData() {
    Intent intent = getIntent();
    // Assumes the intent carries extras; getExtras() is dereferenced directly.
    trainData = (TrainData) intent.getExtras().get("traindata");
    departDate = intent.getExtras().getString("departdate");
    changeTicketBean = (ChangeTicketBean) getIntent().getSerializableExtra("changeticketbean");
    // A null or empty date falls back to today's date.
    if (StringUtils.isEmpty(departDate)) {
      departDate = DateUtils.getCurrentDate();
    }
    trainServer = new TrainTicketServer();
    progressDialog = new ProgressDialog(this, trainServer);
    // The server and dialog are created before this check; with no train the activity closes
    // without touching any view.
    if (trainData == null) {
      finish();
      return;
    }
    showTrainInfo();
    // The adapter keeps the train's own seat-class list rather than a copy.
    mAdapter = new MyAdapter(trainData.getSeatClazzPriceStocks());
    listview_info.setAdapter(mAdapter);
    startdate.setText(DateUtils.formatDate(trainData.departdate));
    arrivedate.setText(DateUtils.formatDate(trainData.arrivedate));
  }

  /**
   * showTrainInfo 描述：将值给各自对应的TextView
   */
  private void showTrainInfo() {
    setTitle(trainData.getTrainNo());

    depart.setText(trainData.getDepartStation());
    starttime.setText(trainData.getDepartTime());
    trainNo.setText(trainData.getTrainNo());
    // Duration text is the formatted cost time prefixed with "耗时".
    String costTime = "耗时" + DateUtils.formatCostTime(trainData.getCostTime());
    totaltime.setText(costTime);

    arrive.setText(trainData.getArriveStation());
    arrivetime.setText(trainData.getArriveTime());
  }

  /**
   * queryTimeList 描述：查询列车时刻表
   */
  @SuppressLint("HandlerLeak")
  private void queryTimeList() {
    // The callback drives the shared progress dialog while the request runs; failures only show
    // the server message.
    trainServer.queryTrainTimes(trainData.getTrainNo(), trainData.getDepartStation(),
        trainData.getArriveStation(), departDate, new RequestCallback() {

          @Override
          protected void handleSuccessMessage(Object data) {
            showTrainTimes((TrainTimeResult) data);
          }

          @Override
          protected void dialogShow(String msg) {
            progressDialog.show();
          }

          @Override
          protected void dialogDissmiss(String msg) {
            progressDialog.dismiss();
          }

          @Override
          protected void mHandleMessage(Message msg) {

          }


          protected void showTrainTimes(TrainTimeResult result) {
            // A null result or null list only shows a toast. Otherwise the list is cached for
            // later taps and also passed to the timetable screen.
            if (result != null && result.getTraintime() != null) {
              traintimes.clear();
              traintimes.addAll(result.getTraintime());
              Intent intent = new Intent(TrainInfoListActivity.this, TrainTimeListActivity.class);
              Bundle bundle = new Bundle();
              bundle.putString("departstation", trainData.getDepartStation());
              bundle.putString("arrivestation", trainData.getArriveStation());
              bundle.putSerializable("traintimes", (Serializable) (result.getTraintime()));
              intent.putExtras(bundle);
              startActivity(intent);
            } else {
              MyApplication.showToast("获取时刻表信息失败");
            }
          }

          @Override
          protected void handleFailMessage(String result) {
            MyApplication.showToast(result);
          }

        });
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == CODE_LOGIN && resultCode == RESULT_OK) {
      // The login flag is checked again. The pending action uses seatClazzPriceStock, which the
      // row click stored before it opened login.
      if (CoachConfig.isLogin) {
        if (changeTicketBean != null && changeTicketBean.oldTicketid != null) {
          // 改签操作
          changeTicket(changeTicketBean.orderno, changeTicketBean.oldTicketid, departDate);
        } else {
          queryChangeTicket();
        }
      }
    }
  }


  /**
   * 描述:预订(车票预填)
   */
  @SuppressLint("HandlerLeak")
  private void queryChangeTicket() {
    // Requests the booking precheck through queryOrderPre; the raw response string goes to
    // handleOrderPreResult.
    trainServer.queryOrderPre(new RequestCallback() {

      @Override
      protected void handleSuccessMessage(Object data) {
        handleQueryResult((String) data);
      }


      protected void handleQueryResult(String data) {
        handleOrderPreResult(data);
      }

      @Override
      protected void handleFailMessage(String msg) {
        MyApplication.showToast(msg);
      }

      @Override
      protected void dialogDissmiss(String msg) {
        progressDialog.dismiss();
      }

      @Override
      protected void dialogShow(String msg) {
        progressDialog.show();
      }

      @Override
      protected void mHandleMessage(Message msg) {
      }

    });
  }


  /**
   * 描述:预订请求成功后返回结果
   */
  private void handleOrderPreResult(String result) {
    // Expects a JSON string with status, msg and data. getString throws when any of them is
    // missing, and control then drops to the catch.
    try {
      JSONObject resultJson = new JSONObject(result);
      String status = resultJson.getString("status");
      String msg = resultJson.getString("msg");
      String data = resultJson.getString("data");
      if ("0000".equals(status)) {
        // Empty data leaves waitTime at its previous value.
        if (StringUtils.isNotEmpty(data)) {
          JSONObject timeJson = new JSONObject(data);
          waitTime = timeJson.optString("waitTime");
        }
        Intent intent = new Intent(TrainInfoListActivity.this, TrainPreActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("traindata", trainData);
        bundle.putSerializable("stock", seatClazzPriceStock);
        bundle.putString("departdate", departDate);
        if (changeTicketBean != null) {
          bundle.putSerializable("changeticketbean", changeTicketBean);
        }
        bundle.putString("waittime", waitTime);// 传递当前的waitTime
        intent.putExtras(bundle);
        startActivity(intent);
      } else if ("5555".equals(status)) {
        String dataStr = resultJson.optString("data");
        JSONObject orderJson = new JSONObject(dataStr);
        MyApplication.showToast(msg + "\n" + "订单号：" + orderJson.optString("orderno"));
      } else {
        MyApplication.showToast(msg);
      }
    } catch (JSONException e) {
      e.printStackTrace();
      // Parses the response again to read only msg, so a response whose status or data is
      // malformed still shows the server text; if msg is missing too, nothing is shown.
      try {
        JSONObject jsonObject = new JSONObject(result);
        String msg = jsonObject.getString("msg");
        MyApplication.showToast(msg);
      } catch (JSONException e1) {
        e1.printStackTrace();
      }
    }
  }

  @SuppressLint("HandlerLeak")
  private void changeTicket(String orderno, String oldticketid, String departdate) {
    // Checks whether the old ticket can move to departdate; the raw response string goes to
    // handleWaitTime.
    trainServer.checkChangeTicket(orderno, oldticketid, departdate, new RequestCallback() {
      @Override
      protected void handleSuccessMessage(Object data) {
        handleChangeResult((String) data);
      }

      /**
       * 处理等待时间
       */
      protected void handleChangeResult(String data) {
        handleWaitTime(data);
      }

      @Override
      protected void handleFailMessage(String msg) {
        MyApplication.showToast(msg);
      }

      @Override
      protected void dialogDissmiss(String msg) {
        progressDialog.dismiss();
      }

      @Override
      protected void dialogShow(String msg) {
        progressDialog.show();
      }

      @Override
      protected void mHandleMessage(Message msg) {
      }
    });
  }


  private void handleWaitTime(String result) {
    try {
      JSONObject resultJson = new JSONObject(result);
      String status = resultJson.getString("status");
      String msg = resultJson.getString("msg");
      // Unlike status and msg, data is optional here.
      String data = resultJson.optString("data");

      // Only "0000" proceeds to lock a seat. Example: data {"waitTime":"0"} sets maxTime to 0, the
      // check below resets it to 90, and lockChangeSeat then runs with the remembered seat class.
      if ("0000".equals(status)) {
        String waittimeStr = "";
        try {
          if (StringUtils.isNotEmpty(data)) {
            JSONObject dataJson = new JSONObject(data);
            waittimeStr = dataJson.getString("waitTime");
            maxTime = Integer.parseInt(waittimeStr);
          }
        } catch (NumberFormatException e) {
          e.printStackTrace();
        } catch (JSONException e) {
          e.printStackTrace();
        }
        if (maxTime <= 0) {
          maxTime = 90;
        }
        lockChangeSeat(seatClazzPriceStock);
      } else if ("5555".equals(status)) {
        String dataStr = resultJson.optString("data");
        JSONObject orderJson = new JSONObject(dataStr);
        orderJson.optString("type");
        MyApplication.showToast(msg + "\n" + "订单号：" + orderJson.optString("orderno"));
      } else {
        MyApplication.showToast(msg);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * 描述:改签锁座
   */
  @SuppressLint("HandlerLeak")
  private void lockChangeSeat(SeatClazzPriceStock item) {
    // Each missing input gives the same toast, and no request is sent.
    if (trainData == null) {
      MyApplication.showToast("班次信息有误，请重新选择班次");
      return;
    }
    if (item == null) {
      MyApplication.showToast("班次信息有误，请重新选择班次");
      return;
    }

    if (changeTicketBean == null) {
      MyApplication.showToast("班次信息有误，请重新选择班次");
      return;
    }
    if (trainServer == null) {
      trainServer = new TrainTicketServer();
    }
    if (progressDialog == null) {
      progressDialog = new ProgressDialog(this, trainServer);
    }
    // The lock request combines the train header, the chosen class and the old ticket id. The
    // price comes from the first price entry, so that list must not be empty.
    ChangeTicketInfo info = new ChangeTicketInfo();
    info.depdate = departDate;
    info.deptime = trainData.getDepartTime();
    info.arrtime = trainData.getArriveTime();
    info.timecost = trainData.getCostTime();
    info.trainno = trainData.getTrainNo();
    info.seatclassname = item.getSeatClazz();
    info.seatCode = item.getSeatCode();
    info.ticketprice = item.getPriceStocks().get(0).getPrice();
    info.ticketid = changeTicketBean.oldTicketid;
    trainServer.lockChangeSeat(info, new RequestCallback() {
      @Override
      protected void handleSuccessMessage(Object data) {
        handleLockResult((ChangeTicketResult) data);
      }

      /**
       * 锁座操作
       */
      protected void handleLockResult(ChangeTicketResult result) {
        if (result == null) {
          MyApplication.showToast("改签锁座失败");
          return;
        }
        // Both ids must be present; otherwise nothing is stored and no timer starts.
        if (StringUtils.isNotEmpty(result.ticketid) && StringUtils.isNotEmpty(result.orderno)) {
          changesResult = result;
          if (countDownTimer != null) {
            // Cancels any earlier countdown and clears overTime, then starts a new timer built
            // from the current maxTime, so every lock gets its own full waiting period.
            countDownTimer.cancel();
            overTime = false;
            countDownTimer = createCountDownTimer();
            countDownTimer.start();
            showOrderDialog(StringUtils.nullToEmpty(result.orderno));
          }
          // The first progress query runs at once; later ones follow through mHandler.
          pollChangeStatus();
        } else {
          MyApplication.showToast("服务器异常,锁座失败");
        }
      }

      @Override
      protected void handleFailMessage(String msg) {
        MyApplication.showToast(msg);
      }

      @Override
      protected void dialogDissmiss(String msg) {
        progressDialog.dismiss();
      }

      @Override
      protected void dialogShow(String msg) {
        progressDialog.show();
      }

      @Override
      protected void mHandleMessage(Message msg) {

      }
    });
  }


  /**
   * pollChangeStatus
   * 描述：查询改签进度，未完成时6秒后再查；倒计时结束后跳转订单详情
   */
  @SuppressLint("HandlerLeak")
  private void pollChangeStatus() {
    // Timeout path: closes the dialog and opens the web order detail instead of polling again,
    // which ends the loop.
    if (overTime) {
      orderDialog.setMax(true);
      orderDialog.dismiss();
      Intent intent = new Intent(this, TrainWebOrderDetailActivity.class);
      intent.putExtra("from", "payList");
      if (StringUtils.isNotEmpty(changesResult.orderno)) {
        String orderNo = changesResult.orderno;
        // An orderno starting with "67" selects the grabbing detail page, so "67123" yields
        // grabbing-orderdetail4.html?orderno=67123; any other number uses the order detail page.
        // With an empty orderno no url extra is added.
        if (orderNo.startsWith("67")) {
          intent.putExtra("url", ApiConfig.BASE_URL
              + "/public/www/train/grabbingticket/grabbing-orderdetail4.html?orderno=" + orderNo);
        } else {
          intent.putExtra("url",
              ApiConfig.BASE_URL + "/public/www/train/order/orderdetail4.html?orderno=" + orderNo);
        }
      }
      startActivity(intent);
      return;
    }

    if (trainServer == null) {
      trainServer = new TrainTicketServer();
    }
    if (progressDialog == null) {
      progressDialog = new ProgressDialog(this, trainServer);
    }
    // Polling needs both the change data and a stored lock result; otherwise a toast ends the
    // loop.
    if (changeTicketBean != null && changesResult != null) {
      String orderno = changesResult.orderno;
      String oldticketid = changesResult.oldticketid;
      String ticketid = changesResult.ticketid;
      trainServer.queryChangeProgress(orderno, oldticketid, ticketid, new RequestCallback() {

        @Override
        protected void handleSuccessMessage(Object data) {
          handleProgressResult((ChangesQueryProgressResult) data);
        }

        /**
         * 处理查询后返回结果
         */
        protected void handleProgressResult(ChangesQueryProgressResult result) {
          // A null result schedules the next poll in 6000 ms.
          if (result == null && mHandler != null) {
            Message message = mHandler.obtainMessage();
            message.what = 100;
            mHandler.sendMessageDelayed(message, 6000);
            return;
          }
          // Status "3" stops both the pending polls and the timer, then opens the pay list with
          // the order, new ticket and old ticket ids.
          if ("3".equals(result.status)) {
            // 成功
            if (mHandler != null) {
              mHandler.removeCallbacksAndMessages(null);
            }
            if (countDownTimer != null) {
              countDownTimer.cancel();
            }

            orderDialog.setMax(true);
            orderDialog.dismiss();
            Intent intent = new Intent(TrainInfoListActivity.this, TrainOrderPayListActivity.class);
            intent.putExtra("orderno", changesResult.orderno);
            intent.putExtra("ticketid", changesResult.ticketid);
            intent.putExtra("oldticketid", changesResult.oldticketid);
            intent.putExtra("from", "orderPre");
            startActivity(intent);
          } else {
            if (mHandler != null) {
              Message message = mHandler.obtainMessage();
              message.what = 100;
              mHandler.sendMessageDelayed(message, 6000);
            }
          }
        }

        @Override
        protected void handleFailMessage(String msg) {
          // Request failures also reschedule, so errors keep polling until the countdown sets
          // overTime.
          if (mHandler != null) {
            Message message = mHandler.obtainMessage();
            message.what = 100;
            mHandler.sendMessageDelayed(message, 6000);
          }
        }

        // Polling leaves the progress dialog untouched; the order dialog stays on screen instead.
        @Override
        protected void dialogDissmiss(String msg) {

        }

        @Override
        protected void dialogShow(String msg) {

        }

        @Override
        protected void mHandleMessage(Message msg) {

        }
      });
    } else {
      MyApplication.showToast("没有改签信息");
    }
  }

  /**
   * showOrderDialog 描述：展示订单弹出框
   */
  private void showOrderDialog(String telphones) {
    // The dialog text is read back from the header TextViews that showTrainInfo and loadTrainData
    // filled; the time line is the start date, the start time and "发车".
    if (orderDialog == null) {
      String passengername = changeTicketBean.passengername;
      orderDialog = new OrderDialog(TrainInfoListActivity.this, telphones, maxTime);
      String departTime = depart.getText().toString();
      String arriveTime = arrive.getText().toString();
      String time = startdate.getText().toString() + " " + starttime.getText().toString() + "发车";
      String trainNo1 = trainNo.getText().toString();
      orderDialog.createDialog(departTime, arriveTime, time, trainNo1,
          StringUtils.nullToEmpty(passengername));
    } else {
      orderDialog.show();
    }
  }

  /**
   * 席别列表适配器
   */
  class MyAdapter extends BaseAdapter {

    /**
     * Holds the same list object that trainData owns; getCount requires it to be non-null.
     */
    private List<SeatClazzPriceStock> seatClazzPriceStocks;

    public MyAdapter(List<SeatClazzPriceStock> seatClazzPriceStocks) {
      this.seatClazzPriceStocks = seatClazzPriceStocks;
    }

    @Override
    public int getCount() {
      return seatClazzPriceStocks.size();
    }

    @Override
    public Object getItem(int position) {
      return seatClazzPriceStocks.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      View view = null;
      ViewHolder holder = null;
      // Recycled rows reuse the ViewHolder stored in the tag, so findViewById runs once per
      // inflated row.
      if (convertView == null) {
        holder = new ViewHolder();
        view = View.inflate(TrainInfoListActivity.this, R.layout.item_train_infolist, null);
        holder.sitetype = (TextView) view.findViewById(R.id.sitetype);
        holder.lastnum = (TextView) view.findViewById(R.id.lastnum);
        holder.price = (TextView) view.findViewById(R.id.price);
        holder.btn_buy = (Button) view.findViewById(R.id.btn_buy);
        view.setTag(holder);
      } else {
        view = convertView;
        holder = (ViewHolder) view.getTag();
      }

      holder.sitetype.setText(seatClazzPriceStocks.get(position).getSeatClazz());
      // Stock, bookable and price all come from the first price entry only.
      String stock = seatClazzPriceStocks.get(position).getPriceStocks().get(0).getStock();
      String bookable = seatClazzPriceStocks.get(position).getPriceStocks().get(0).getBookable();
      holder.price.setText(seatClazzPriceStocks.get(position).getPriceStocks().get(0).getPrice());

      // This label only survives for an unknown state; states "0", "1" and "2" overwrite it below.
      if (changeTicketBean != null && changeTicketBean.oldTicketid != null) {
        holder.btn_buy.setText("改  签");
      } else {
        holder.btn_buy.setText("预  订");
      }

      // The switch on a String requires a non-null state.
      String stateCode = seatClazzPriceStocks.get(position).getThreeStates();// 3态;0:抢票,1:可定,2:无票
      holder.lastnum.setText(stock);
      switch (stateCode) {
        // 抢票
        case "0":
          holder.btn_buy.setBackgroundResource(R.drawable.circle_bg_jacinth_3);
          holder.btn_buy.setText("抢票");
          holder.btn_buy.setVisibility(View.VISIBLE);
          break;
        // 可订
        case "1":
          holder.btn_buy.setBackgroundResource(R.drawable.circle_bg_gold_3);
          holder.btn_buy.setText("预订");
          holder.btn_buy.setVisibility(View.VISIBLE);
          break;
        // 无票
        case "2":
          holder.btn_buy.setBackgroundResource(R.drawable.circle_bg_gray_3);
          holder.btn_buy.setText("预订");
          holder.btn_buy.setVisibility(View.VISIBLE);
          break;

        default:
          break;
      }
      // A "false" bookable hides the button whatever the state. Otherwise the row's item goes into
      // the button tag, which is what onClick reads.
      if ("false".equals(bookable)) {
        holder.btn_buy.setVisibility(View.GONE);
      } else {
        holder.lastnum.setText(stock);
        holder.btn_buy.setVisibility(View.VISIBLE);
        holder.btn_buy.setTag(seatClazzPriceStocks.get(position));
      }

      holder.btn_buy.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          // 票预填
          SeatClazzPriceStock item = (SeatClazzPriceStock) v.getTag();
          // Stored before the login check so onActivityResult can resume with this class.
          seatClazzPriceStock = item;

          if (!CoachConfig.isLogin) {
            // 如果没有登陆，跳转到登陆
            Intent intent = new Intent(TrainInfoListActivity.this, UserLoginAcitivty.class);
            startActivityForResult(intent, CODE_LOGIN);
          } else {
            // State "0" opens the grab screen with the stations, date, train and this row's seat
            // class; "2" does nothing; any other state starts the change or the booking flow.
            if ("0".equals(stateCode)) {
              Intent intent = new Intent(TrainInfoListActivity.this, TicketGrabbingAtivity.class);
              intent.putExtra("reachcityname", trainData.getArriveStation());
              intent.putExtra("departcityname", trainData.getDepartStation());
              intent.putExtra("departdate", trainData.departdate);
              intent.putExtra("grabbingschedule", trainData.getTrainNo());
              intent.putExtra("departtime", trainData.getDepartTime());
              intent.putExtra("grabbingseats", seatClazzPriceStocks.get(position).getSeatClazz());
              startActivity(intent);
            } else if ("2".equals(stateCode)) {
              // 无票
              return;
            } else {
              if (changeTicketBean != null && changeTicketBean.oldTicketid != null) {
                // 改签操作
                changeTicket(changeTicketBean.orderno, changeTicketBean.oldTicketid, departDate);
              } else {
                queryChangeTicket();
              }
            }
          }
        }
      });

      return view;
    }

    /**
     * Caches a row's views so rebinding a recycled row skips the lookups.
     */
    class ViewHolder {
      TextView sitetype;
      TextView lastnum;
      TextView price;
      Button btn_buy;
    }

  }
}
