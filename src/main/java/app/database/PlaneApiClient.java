/*
 * Wraps the plane booking HTTP endpoints: each public method joins the static ApiEndpoints.baseUrl
 * with a fixed path, builds a NetRequestBuilder with GET or POST, attaches its arguments as named
 * parameters and hands the caller's DataCallback to sendWithCallback. The class has no fields, so
 * calls share nothing but baseUrl, which is read on every call, so changing it affects only later
 * requests. Only order create, pay param, change confirm and change submit use POST; the rest use
 * GET. The parameter keys, not the Java argument names, decide what the server receives.
 */
package app.database;

import app.config.ApiEndpoints;
import cn.ralledor.phone.app.net.RequestMethod;
import cn.ralledor.phone.app.net.helper.NetRequestBuilder;
import cn.ralledor.phone.plane.bean.CreateOrderParam;

import net.melsatia.DataCallback;

public class PlaneApiClient {
    /**
     * The seven CreateOrderParam fields go out under keys prefixed with "order.". A null param
     * throws NullPointerException on the first field read, before any builder exists.
     */
    public void createOrder(CreateOrderParam param, DataCallback callback) {
        String host = ApiEndpoints.baseUrl + "/plane/v2/order/create";
        new NetRequestBuilder(host).setMethod(RequestMethod.POST).addParam("order.suppliercode", param.suppliercode).addParam("order.contactname", param.contactname).addParam("order.contactphone", param.contactphone).addParam("order.flightid", param.flightid).addParam("order.priceid", param.priceid).addParam("order.passengerjson", param.passengerjson).addParam("order.payprice", param.payprice).sendWithCallback(callback);
    }

    public void checkFlight(String suppliercode, String flightid, String baseCabin, DataCallback callback) {
        String host = ApiEndpoints.baseUrl + "/plane/v1/flight/check";
        // The third argument, named baseCabin, is what the server receives as checktime.
        new NetRequestBuilder(host).setMethod(RequestMethod.GET).addParam("suppliercode", suppliercode).addParam("flightid", flightid).addParam("checktime", baseCabin).sendWithCallback(callback);
    }

    public void getCabinList(String suppliercode, String flightid, String priceid, String flightjson, DataCallback callback) {
        String host = ApiEndpoints.baseUrl + "/plane/v1/cabin/list";
        // Keys follow argument position, not name: priceid is sent as type and flightjson as
        // child.
        new NetRequestBuilder(host).setMethod(RequestMethod.GET).addParam("suppliercode", suppliercode).addParam("flightid", flightid).addParam("type", priceid).addParam("child", flightjson).sendWithCallback(callback);
    }

    public void getChangeFlights(String orderNo, String suppliercode, String flightid, String baseCabin, String date, DataCallback callback) {
        String host = ApiEndpoints.baseUrl + "/plane/v1/change/flights";
        // All keys sit under "tickets.": suppliercode is sent as ticketids, flightid as departcode
        // and baseCabin as arrivecode.
        new NetRequestBuilder(host).setMethod(RequestMethod.GET).addParam("tickets.orderno", orderNo).addParam("tickets.ticketids", suppliercode).addParam("tickets.departcode", flightid).addParam("tickets.arrivecode", baseCabin).addParam("tickets.date", date).sendWithCallback(callback);
    }

    public void getDefaultArrive(String cabinclass, String priceid, DataCallback callback) {
        String host = ApiEndpoints.baseUrl + "/plane/v1/arrive/default";
        // cabinclass is sent as departcode and priceid as type.
        new NetRequestBuilder(host).setMethod(RequestMethod.GET).addParam("departcode", cabinclass).addParam("type", priceid).sendWithCallback(callback);
    }

    public void getDefaultDepart(DataCallback callback) {
        String host = ApiEndpoints.baseUrl + "/plane/v1/depart/default";
        // Sends no parameters, so the path alone selects the result.
        new NetRequestBuilder(host).setMethod(RequestMethod.GET).sendWithCallback(callback);
    }

    public void getEpidemicPolicy(String departCode, String arriveCode, int pageLocation, DataCallback callback) {
        String host = ApiEndpoints.baseUrl + "/plane/v1/param/epidemicpreventionpolicy";
        // pageLocation is passed to addParam as an int rather than a String.
        new NetRequestBuilder(host).setMethod(RequestMethod.GET).addParam("from", departCode).addParam("to", arriveCode).addParam("pagelocation", pageLocation).sendWithCallback(callback);
    }

    public void getFlightList(String json, String scheduleList, String departDate, String type, String locate, String changeFlights, String child, DataCallback callback) {
        String host = ApiEndpoints.baseUrl + "/plane/v1/flight/list";
        // Mapping by position, for example getFlightList(a, b, c, d, e, f, g, cb) sends
        // departcode=a, departtype=b, arrivecode=c, arrivetype=d, date=e, type=f, child=g.
        new NetRequestBuilder(host).setMethod(RequestMethod.GET).addParam("departcode", json).addParam("departtype", scheduleList).addParam("arrivecode", departDate).addParam("arrivetype", type).addParam("date", locate).addParam("type", changeFlights).addParam("child", child).sendWithCallback(callback);
    }

    public void getFlightListV2(String flightid, String priceid, String date, String type, String locate, DataCallback callback) {
        String host = ApiEndpoints.baseUrl + "/plane/v2/flight/list";
        // The v2 list uses city keys: flightid fills departcity, priceid arrivecity and locate
        // child.
        new NetRequestBuilder(host).setMethod(RequestMethod.GET).addParam("departcity", flightid).addParam("arrivecity", priceid).addParam("date", date).addParam("type", type).addParam("child", locate).sendWithCallback(callback);
    }

    public void getPassengers(String flightid, String backFlightjson, DataCallback callback) {
        String host = ApiEndpoints.baseUrl + "/plane/v2/order/passenger";
        // flightid is sent as suppliercode and backFlightjson as departdate.
        new NetRequestBuilder(host).setMethod(RequestMethod.GET).addParam("suppliercode", flightid).addParam("departdate", backFlightjson).sendWithCallback(callback);
    }

    public void getPayList(String orderNo, int nowSelect, DataCallback callback) {
        String host = ApiEndpoints.baseUrl + "/plane/v1/payment/paylist";
        // The int nowSelect becomes the type parameter next to the order number.
        new NetRequestBuilder(host).setMethod(RequestMethod.GET).addParam("orderno", orderNo).addParam("type", nowSelect).sendWithCallback(callback);
    }

    public void getPayParam(String orderNo, int payType, String priceid, DataCallback callback) {
        String host = ApiEndpoints.baseUrl + "/plane/v1/payment/payparam";
        // POST request in which priceid is sent as payinfoid, alongside the order number and the
        // int payType as type.
        new NetRequestBuilder(host).setMethod(RequestMethod.POST).addParam("orderno", orderNo).addParam("type", payType).addParam("payinfoid", priceid).sendWithCallback(callback);
    }

    public void getPayResult(String nowSelect, int orderNo, DataCallback callback) {
        String host = ApiEndpoints.baseUrl + "/plane/v1/payment/payresult";
        // The String first argument is sent as orderno and the int second argument as type,
        // whatever their Java names say.
        new NetRequestBuilder(host).setMethod(RequestMethod.GET).addParam("orderno", nowSelect).addParam("type", orderNo).sendWithCallback(callback);
    }

    public void locateCity(String locateCity, String systemCity, DataCallback callback) {
        String host = ApiEndpoints.baseUrl + "/plane/v1/locate";
        // locateCity is sent as city and systemCity as locate.
        new NetRequestBuilder(host).setMethod(RequestMethod.GET).addParam("city", locateCity).addParam("locate", systemCity).sendWithCallback(callback);
    }

    public void prepareChange(String orderNo, DataCallback callback) {
        String host = ApiEndpoints.baseUrl + "/plane/v1/change/prepare";
        // Only the order number is sent, under the key orderno.
        new NetRequestBuilder(host).setMethod(RequestMethod.GET).addParam("orderno", orderNo).sendWithCallback(callback);
    }

    public void prepareOrder(String suppliercode, String flightid, String priceid, Runnable input, DataCallback callback) {
        String host = ApiEndpoints.baseUrl + "/plane/v1/order/prepare";
        // The Runnable is handed to setBeforeRequest ahead of the parameters; when it runs depends
        // on NetRequestBuilder.
        new NetRequestBuilder(host).setMethod(RequestMethod.GET).setBeforeRequest(input).addParam("suppliercode", suppliercode).addParam("flightid", flightid).addParam("priceid", priceid).sendWithCallback(callback);
    }

    public void searchArrive(String words, String departcode, String type, DataCallback callback) {
        String host = ApiEndpoints.baseUrl + "/plane/v1/arrive";
        // Unlike the other arrive calls, here each argument is sent under its own name.
        new NetRequestBuilder(host).setMethod(RequestMethod.GET).addParam("words", words).addParam("departcode", departcode).addParam("type", type).sendWithCallback(callback);
    }

    public void searchDepart(String departcode, String suppliercode, DataCallback callback) {
        String host = ApiEndpoints.baseUrl + "/plane/v1/depart";
        // departcode carries the search words and suppliercode is sent as locate.
        new NetRequestBuilder(host).setMethod(RequestMethod.GET).addParam("words", departcode).addParam("locate", suppliercode).sendWithCallback(callback);
    }

    public void confirmChange(String suppliercode, String flightid, String priceid, String flightjson, String backFlightid, DataCallback callback) {
        String host = ApiEndpoints.baseUrl + "/plane/v1/change/confirm";
        // Every argument shifts one key along: suppliercode is sent as flightid, flightid as
        // priceid, priceid as basecabin, flightjson as cabin and backFlightid as confirmcontext.
        new NetRequestBuilder(host).setMethod(RequestMethod.POST).addParam("flightid", suppliercode).addParam("priceid", flightid).addParam("basecabin", priceid).addParam("cabin", flightjson).addParam("confirmcontext", backFlightid).sendWithCallback(callback);
    }

    public void submitChange(String confirmcontext, DataCallback callback) {
        String host = ApiEndpoints.baseUrl + "/plane/v1/change/submit";
        // The single argument named confirmcontext is posted under the key submitcontext.
        new NetRequestBuilder(host).setMethod(RequestMethod.POST).addParam("submitcontext", confirmcontext).sendWithCallback(callback);
    }
}
