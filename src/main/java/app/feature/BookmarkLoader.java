/*
 * Requests business tags from BusApi using a key, value, status, channel, source and version set
 * through chained setters, then reports either the server's tags or a one-item default list to a
 * listener. load() stores the listener and starts fetch(). All setters must be called before it,
 * since fetch reads the fields at request time. Fields left unset are sent as null, and status as
 * 0.
 */
package app.feature;

import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.bean.AppBookMarkResult;
import cn.ralledor.phone.common.bean.BusinessTag;

import java.util.ArrayList;
import java.util.List;

import app.prefs.BusApi;

public class BookmarkLoader {

    private String channel;
    private BookmarkListener listener;
    private String bookmarkKey;
    private int status = 0;
    private String version;

    private String source;
    private BusApi api;
    private String bookmarkValue;

    public static BookmarkLoader create() {
        return new BookmarkLoader();
    }

    private synchronized void fetch() {
        if (api == null) {
            api = new BusApi();
        }
        api.requestBusinessTags(bookmarkKey , bookmarkValue , status, channel, source,version, new ResultHandler<AppBookMarkResult>() {
            @Override
            protected void handleSuccessMessage(AppBookMarkResult res) {
                List<BusinessTag> tags = new ArrayList<>();
                // Only a list of two or more tags counts as real data; a single server tag, like
                // an empty or null result, falls through to the default path.
                if (res != null && res.data != null && res.data.size() > 1) {
                    tags.addAll(res.data);
                    if (listener != null) {
                        listener.onData(tags);
                    }
                } else {
                    // tags is still empty here, so the default list always holds exactly one
                    // BusinessTag built from the key, channel and source.
                    if (tags.size() == 0) {
                        tags.add(new BusinessTag(bookmarkKey,channel,source));
                    }
                    if (listener != null) {
                        listener.onDefault(tags);
                    }
                }
            }

            @Override
            protected void handleFailMessage(String message) {
                // A failed request reports the same one-item default list, so the listener sees
                // onDefault both for failures and for results that are too small.
                if (listener != null) {
                    List<BusinessTag> tags = new ArrayList<>();
                    tags.add(new BusinessTag(bookmarkKey, channel,source));
                    listener.onDefault(tags);
                }
            }
        });
    }

    public interface BookmarkListener {
        void onDefault(List<BusinessTag> tags);

        void onData(List<BusinessTag> tags);
    }

    public BookmarkLoader() {
    }

    public BookmarkLoader setBookmarkKey(String key) {
        bookmarkKey = key;
        return this;
    }



    public BookmarkLoader setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public BookmarkLoader setVersion(String version) {
        this.version = version;
        return this;
    }

    public void load(BookmarkListener listener) {
        this.listener = listener;
        fetch();
    }


    public BookmarkLoader setStatus(int status) {
        this.status = status;
        return this;
    }

    public BookmarkLoader setSource(String s) {
        this.source=s;
        return this;
    }

    public BookmarkLoader setBookmarkValue(String value) {
        this.bookmarkValue=value;
        return this;
    }

}
