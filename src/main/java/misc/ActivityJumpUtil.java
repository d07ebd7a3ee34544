package misc;

import app.misc.UrlSkipTool;

/**
 * The test screens open app links under this name; the methods are those of UrlSkipTool.
 */
public class ActivityJumpUtil extends UrlSkipTool {
}
