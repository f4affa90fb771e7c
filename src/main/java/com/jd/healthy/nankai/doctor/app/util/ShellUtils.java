package com.jd.healthy.nankai.doctor.app.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import com.jd.stat.common.StringUtils;

/**
 * Runs commands through a single sh or su process by writing them to its standard input.
 */
public final class ShellUtils {

  private ShellUtils() {
    throw new UnsupportedOperationException("u can't instantiate me...");
  }

  /**
   * 执行shell命令，默认返回结果
   *
   * @param command 命令
   * @param isRoot  是否需要root权限执行
   */
  public static CommandResult execCmd(String command, boolean isRoot) {
    return execCmd(new String[]{command}, isRoot, true);
  }

  /**
   * 执行shell命令，默认返回结果
   *
   * @param commands 命令列表
   * @param isRoot   是否需要root权限执行
   */
  public static CommandResult execCmd(List<String> commands, boolean isRoot) {
    // A null list is passed on as null, which yields the -1 result.
    return execCmd(commands == null ? null : commands.toArray(new String[]{}), isRoot, true);
  }

  /**
   * 执行shell命令，默认返回结果
   *
   * @param commands 命令数组
   * @param isRoot   是否需要root权限执行
   */
  public static CommandResult execCmd(String[] commands, boolean isRoot) {
    return execCmd(commands, isRoot, true);
  }

  /**
   * 执行shell命令
   *
   * @param command      命令
   * @param isRoot       是否需要root权限执行
   * @param isNeedResult 是否需要返回结果
   */
  public static CommandResult execCmd(String command, boolean isRoot,
                                      boolean isNeedResult) {
    return execCmd(new String[]{command}, isRoot, isNeedResult);
  }

  /**
   * 执行shell命令
   *
   * @param commands     命令列表
   * @param isRoot       是否需要root权限执行
   * @param isNeedResult 是否需要返回结果
   */
  public static CommandResult execCmd(List<String> commands, boolean isRoot,
                                      boolean isNeedResult) {
    return execCmd(commands == null ? null : commands.toArray(new String[]{}), isRoot, isNeedResult);
  }

  /**
   * 执行shell命令
   *
   * @param commands     命令数组
   * @param isRoot       是否需要root权限执行
   * @param isNeedResult 是否需要返回执行结果信息
   */
  public static CommandResult execCmd(String[] commands, boolean isRoot,
                                      boolean isNeedResult) {
    // Stays -1 if the process cannot be started or the wait is interrupted, so -1 also marks an
    // exception.
    int result = -1;
    if (commands == null || commands.length == 0) {
      // Null or empty input runs nothing and returns -1 with both messages null.
      return new CommandResult(-1, null, null);
    }
    Process process = null;
    BufferedReader successResult = null;
    BufferedReader errorResult = null;
    StringBuilder successMsg = null;
    StringBuilder errorMsg = null;
    DataOutputStream os = null;
    try {
      process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
      os = new DataOutputStream(process.getOutputStream());
      for (String command : commands) {
        // Null entries are skipped. Every other command is written followed by a newline.
        if (command == null) {
          continue;
        }
        os.write(command.getBytes());
        os.writeBytes("\n");
        os.flush();
      }
      // The trailing exit makes the shell terminate so that waitFor can return.
      os.writeBytes("exit\n");
      os.flush();
      // Both outputs are read while the shell runs, standard error on a thread of its own, so that
      // neither pipe fills up and blocks the shell; the exit is awaited after them. The text is
      // kept only when a result is asked for.
      final StringBuilder output = new StringBuilder();
      final StringBuilder errors = new StringBuilder();
      successResult = new BufferedReader(
          new InputStreamReader(process.getInputStream(), "UTF-8")
      );
      errorResult = new BufferedReader(
          new InputStreamReader(process.getErrorStream(), "UTF-8")
      );
      final BufferedReader errorLines = errorResult;
      Thread errorReader = new Thread(() -> {
        try {
          String line;
          while ((line = errorLines.readLine()) != null) {
            errors.append(line);
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      });
      errorReader.start();
      String s;
      while ((s = successResult.readLine()) != null) {
        // Lines are appended without separators, so multi-line output comes back as one joined
        // string.
        output.append(s);
      }
      errorReader.join();
      result = process.waitFor();
      if (isNeedResult) {
        successMsg = output;
        errorMsg = errors;
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // Streams are closed and the process destroyed whether or not an exception occurred.
      StringUtils.closeAll(os, successResult, errorResult);
      if (process != null) {
        process.destroy();
      }
    }
    // When isNeedResult is false, or an exception happened before reading, both messages are null.
    return new CommandResult(
        result,
        successMsg == null ? null : successMsg.toString(),
        errorMsg == null ? null : errorMsg.toString());
  }

  public static class CommandResult {
    /**
     * result of command
     */
    public int   exitCode;
    /**
     * success message of command result
     */
    public String successMsg;
    /**
     * error message of command result
     */
    public String errorMsg;

    public CommandResult(int exitCode, String successMsg, String errorMsg) {
      this.exitCode = exitCode;
      this.successMsg = successMsg;
      this.errorMsg = errorMsg;
    }
  }
}
