// Stand-in for appcompat's AppCompatTextView: the registry serves appcompat only as an .aar whose
// classes need the R classes that only an Android app build merges.
package androidx.appcompat.widget

import android.content.Context
import android.widget.TextView

open class AppCompatTextView(context: Context) : TextView(context)
