/*
 * Parses a thread-list JSON response into a page count, totals kept in a ShareInfo, and a list of
 * PostResponse items. Each item wraps a ThreadPostResult built from one datalist entry. parse
 * fills the private fields directly and returns the page. Any JSONException, including one for a
 * missing key, is printed and rethrown as AppException.jsonParserError.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ThreadPage extends BaseResponse {

  private ShareInfo stats;
  private int pageCount;
  /**
   * Holds PostResponse objects, not ThreadPostResult, so each element has to be unwrapped through
   * getPostResult.
   */
  private List items;

  public ThreadPage() {
    super();
    stats = new ShareInfo();
    items = new ArrayList();
  }

  // //////////////////////////////////////////////////////////////////
  // getter method

  public final int getPageCount() {
    return pageCount;
  }

  public final List getItems() {
    return items;
  }

  // /////////////////////////////////////////////////////////////////////////////
  // Method of public

  public static ThreadPage parse(String jsonAll) throws AppException {

    ThreadPage threadInfo = new ThreadPage();
    JSONObject jsonObj, jPostResult;
    JSONArray jsonArray;
    try {
      jsonObj = new JSONObject(jsonAll);
      // Integer division by 10: a pagesize of 35 gives 3, and any value under 10 gives 0.
      threadInfo.pageCount = jsonObj.getInt("pagesize") / 10;

      // favtotal is read but not kept
      jsonObj.getString("favtotal");
      threadInfo.stats.postTotal = jsonObj.getString("posttotal");
      threadInfo.stats.attentionTotal = jsonObj.getString("attentiontotal");
      threadInfo.stats.fansTotal = jsonObj.getString("fanstotal");

      jsonArray = jsonObj.getJSONArray("datalist");
      for (int i = 0; i < jsonArray.length(); i++) {
        PostResponse postResponse = new PostResponse();
        JSONArray jsonAttchmentArray;
        ThreadPostResult postResult = new ThreadPostResult();
        jPostResult = jsonArray.getJSONObject(i);
        // isdel is stored as the code of the wrapper, not on the post itself.
        postResponse.code = jPostResult.getInt("isdel");
        postResult.tid = jPostResult.getInt("tid");
        // pid is read but not kept
        jPostResult.getInt("pid");
        postResult.message = jPostResult.getString("message");
        postResult.author = jPostResult.getString("author");
        postResult.authorId = jPostResult.getInt("authorid");
        postResult.dateline = jPostResult.getString("dateline");
        postResult.viewCount = jPostResult.getString("views");
        postResult.replyCount = jPostResult.getString("replies");
        postResult.displayOrder = jPostResult.getInt("displayorder");
        postResult.avatarUrl = jPostResult.getString("avatarurl");
        postResult.picCount = jPostResult.getInt("pic_count");
        // pics is read only when pic_count is positive; otherwise picUrl is left unset.
        if (postResult.picCount > 0) {

          jsonAttchmentArray = jPostResult.getJSONArray("pics");
          // Each pass overwrites picUrl, so picUrl ends up holding the last image in the array.
          for (int j = 0; j < jsonAttchmentArray.length(); j++) {
            postResult.picUrl = jsonAttchmentArray.getJSONObject(j).getString("image");
          }

        }
        postResponse.result = postResult;
        threadInfo.items.add(postResponse);
      }

      return threadInfo;
    } catch (JSONException e) {
      e.printStackTrace();
      // The stack trace is printed before wrapping, and the partly filled page is discarded.
      throw AppException.jsonParserError(e);
    }
  }

}
