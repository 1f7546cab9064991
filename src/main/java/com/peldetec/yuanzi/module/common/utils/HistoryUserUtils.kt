/*
 * Keeps remembered login accounts, as trimmed user names mapped to passwords, in one serialized
 * LRUCache file in the app's private files directory. Saving reads the whole cache through
 * openHistoryStream, adds or removes one entry, and writes the whole object back over the file,
 * while reading just returns the deserialized cache. Every I/O or class failure is caught and
 * printed, never thrown.
 */
package com.peldetec.yuanzi.module.common.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.peldetec.yuanzi.module.common.base.BaseApplication
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.ObjectStreamClass

/**
 * 读取与保存之前登陆过的用户信息
 * LRU : deep = 3
 * 用户信息转储文件位置 :  应用私有文件目录 + "/as/user/newUser.tt"
 */
object HistoryUserUtils {
      /**
       * Recomputed on each access from the application context; the directories themselves are
       * created only by the first save.
       */
      val path: String get() = BaseApplication.getContext().filesDir.path + "/as/user/newUser.tt"

      /**
       * Any class in the stream whose name is outside this set makes resolveClass throw
       * InvalidClassException, which aborts the read.
       */
      private val allowedClassNames = setOf(
            LRUCache::class.java.name,
            java.util.LinkedHashMap::class.java.name,
            java.util.HashMap::class.java.name,
            java.lang.String::class.java.name,
            java.lang.Number::class.java.name,
            java.lang.Integer::class.java.name,
            java.lang.Boolean::class.java.name,
            java.lang.Float::class.java.name
      )

      private fun openHistoryStream(file: File): ObjectInputStream {
            val input = FileInputStream(file)
            try {
                  // The anonymous subclass checks each class descriptor against allowedClassNames
                  // before it is loaded.
                  return object : ObjectInputStream(input) {
                        override fun resolveClass(desc: ObjectStreamClass): Class<*> {
                              if (desc.name !in allowedClassNames) {
                                    throw InvalidClassException(desc.name, "Unexpected class in user file")
                              }
                              return super.resolveClass(desc)
                        }
                  }
            } catch (e: Exception) {
                  // The ObjectInputStream constructor already reads the stream header, so a bad
                  // header throws here; the file stream is closed because no caller holds it yet.
                  input.close()
                  throw e
            }
      }


      @JvmStatic
      fun deleteUser(user: String, act: Activity) {
            // Removes the account by saving with isCheck false, so the empty password is never
            // stored.
            saveUserPassword(user, "", false, act);
      }

      /**
       * 保存常用用户信息
       * @param isCheck 是否记住密码
       */
      fun saveUserPassword(user: String, password: String, isCheck: Boolean, activity: Activity) {
            // Returns before touching the file while permission is missing; the request is shown
            // and the user has to save again.
            if(!requestPermiss(activity)) {
                  Toast.makeText(activity, "请赋予读写权限,否则无法保存账号", Toast.LENGTH_SHORT).show()
                  return
            }

            val file = File(path)
            // 转储文件存在则直接读取文件
            if (file.exists()) {
                  var objectInputStream: ObjectInputStream? = null
                  var objectOutputStream: ObjectOutputStream? = null
                  try {
                        objectInputStream = openHistoryStream(file)
                        // Unchecked cast; a file holding another allowed type fails with
                        // ClassCastException, which the catch swallows, leaving the file
                        // unchanged.
                        val lruCache = ((objectInputStream!!.readObject() as LRUCache<String, String>))

                        // For example, saving "  bob " with isCheck true stores key "bob", and a
                        // later save of "bob" with isCheck false removes that same key.
                        if (isCheck) {
                              lruCache.put(user.trim(), password) // 把最近登陆过的用户数据放到LRU中,
                        } else if(lruCache.size > 0) {
                              lruCache.remove(user.trim())
                        }
                        // Opened only after the read has finished, because creating
                        // FileOutputStream truncates the file that was just read.
                        objectOutputStream = ObjectOutputStream(FileOutputStream(file))
                        objectOutputStream.writeObject(lruCache)
                  } catch (e: Exception) {
                        e.printStackTrace()
                  } finally {
                        objectInputStream?.close()
                        objectOutputStream?.close()
                  }
            } else {
                  // No file means no saved users, so there is nothing to remove and no file is
                  // created.
                  if (!isCheck) return
                  var objectOutputStream: ObjectOutputStream? = null
                  try {
                        file.parentFile.mkdirs()
                        file.createNewFile()
                        objectOutputStream = ObjectOutputStream(FileOutputStream(file))
                        val lruCache = LRUCache<String, String>(3)
                        lruCache.put(user.trim(), password)
                        objectOutputStream.writeObject(lruCache)
                  } catch (e: Exception) {
                        e.printStackTrace()
                  } finally {
                        objectOutputStream?.close()
                  }
            }
      }

      /**
       * 读取转储文件中的历史用户
       */
      fun readHistoryUser(activity: Activity): LRUCache<String, String>? {
            if(!requestPermiss(activity)) {
                  Toast.makeText(activity, "请赋予读写权限,否则无法正常使用", Toast.LENGTH_SHORT).show()
                  // Without permission callers get an empty cache, whereas a missing or unreadable
                  // file yields null below.
                  return LRUCache<String, String>(3)
            }
            var lruCache: LRUCache<String, String>? = null
            var objectInputStream: ObjectInputStream? = null
            try {
                  val f = File(path)
                  objectInputStream = openHistoryStream(f)
                  lruCache = ((objectInputStream!!.readObject() as LRUCache<String, String>))
            } catch (e: Exception) {
                  e.printStackTrace()
            } finally {
                  objectInputStream?.close()
            }
            return lruCache
      }

      /**
       * 不检查权限,直接读取转储文件中的历史用户
       */
      fun readHistoryUser2(): LRUCache<String, String>? {
            // Same read as readHistoryUser but without the permission check, so it needs no
            // Activity; returns null if the file is absent or fails to deserialize.
            var lruCache: LRUCache<String, String>? = null
            var objectInputStream: ObjectInputStream? = null
            try {
                  val f = File(path)
                  objectInputStream = openHistoryStream(f)
                  lruCache = ((objectInputStream!!.readObject() as LRUCache<String, String>))
            } catch (e: Exception) {
                  e.printStackTrace()
            } finally {
                  objectInputStream?.close()
            }
            return lruCache
      }

      private fun requestPermiss(act: Activity) : Boolean {
            // Below API 23 permissions are granted at install time, so the check is skipped and
            // treated as granted.
            val isAllGranted = (Build.VERSION.SDK_INT < 23 || PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(act,
                  Manifest.permission.WRITE_EXTERNAL_STORAGE))
            if (!isAllGranted) {
                  // Asks for read and write with request code 100; the answer reaches the activity
                  // later, so this call still returns false.
                  ActivityCompat.requestPermissions(act, arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), 100)
            }
            return isAllGranted
      }
}
