/*
 * Sends report data and log events through one shared DataReportClient, converting between the
 * report model and the request and result types.
 */
package datareport;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

import org.json.JSONException;

import reportclient.DataReportClient;
import reportclient.DataReportClientFactory;
import reportmodel.ReportConverter;
import reportmodel.ReportData;
import reportmodel.ReportResult;

public class AlipayReporter implements ReportService {
	public static ReportService instance;
	public static DataReportClient client;

	/**
	 * The first call with a non-null context creates both the client and the instance. Later calls
	 * return that instance and ignore their productId, and a null context returns null without
	 * creating anything.
	 */
	public static ReportService getInstance(Context context, String productId) {
		if (context == null) {
			return null;
		}
		if (null == instance) {
			// 初始化数据上报服务
			client = DataReportClientFactory.create(context, productId);
			instance = new AlipayReporter();
		}
		return instance;
	}

	@Override
	public ReportResult report(ReportData reportData) throws InterruptedException {
		// 数据上报
		DataReportRequest request = ReportConverter.toRequest(reportData);
		// client is set only by getInstance, so report and logCollect need a prior getInstance
		// call.
		return ReportConverter.toResult(client.sendReport(request));
	}

	@Override
	public boolean logCollect(String eventId) throws JSONException {
		// 日志采集
		return client.logCollect(eventId);
	}
}
