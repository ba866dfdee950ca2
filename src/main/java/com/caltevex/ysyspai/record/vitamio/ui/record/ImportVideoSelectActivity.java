/*
 * Subclass of BaseActivity that adds no behaviour of its own.
 */
package com.caltevex.ysyspai.record.vitamio.ui.record;

import com.caltevex.ysyspai.record.vitamio.ui.BaseActivity;

public class ImportVideoSelectActivity extends BaseActivity {

}
