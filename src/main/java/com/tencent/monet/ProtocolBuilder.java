/*
 * Builds the protocol objects for the player post-processing pipeline. buildArgumentMap wraps one
 * config string in a single-entry argument map. buildNetDef turns a list of operator descriptors
 * into a NetDef named "PlayerPostProcess". It threads a running op position through addOperators,
 * which appends operators and returns the next free position. Operators are linked only by
 * matching data names: one op's output name is the next op's input name.
 */
package com.tencent.monet;

import com.tencent.monet.log.Logger;
import com.tencent.monet.protocol.TPMonetProtocol.Argument;
import com.tencent.monet.protocol.TPMonetProtocol.DataDef;
import com.tencent.monet.protocol.TPMonetProtocol.NetDef;
import com.tencent.monet.protocol.TPMonetProtocol.OperatorDef;

import java.util.ArrayList;
import java.util.HashMap;

public class ProtocolBuilder {
  /**
   * Every field defaults to "invalidate", so a descriptor left untouched still yields one operator
   * with that name, input and output.
   */
  public static class OpDescriptor {
    public String inputName = "invalidate";
    public String outputName = "invalidate";
    public String opType = "invalidate";

  }

  /**
   * The Argument's name and its map key are both "ColorBlindnessCorrectionParameter", and the
   * config text goes into its str field, so the returned map has exactly one entry.
   */
  public static HashMap<String, Argument> buildArgumentMap(String config) {

    Argument.Builder builder = Argument.newBuilder();
    builder.setStr(config);
    builder.setName("ColorBlindnessCorrectionParameter");
    Argument arg = builder.build();
    HashMap<String, Argument> argumentmap = new HashMap<>();
    argumentmap.put("ColorBlindnessCorrectionParameter", arg);

    return argumentmap;
  }

  /**
   * An empty list still yields a named NetDef, just with no operators.
   */
  public static NetDef buildNetDef(ArrayList<OpDescriptor> descs) {
    NetDef.Builder netBuilder = NetDef.newBuilder();

    // Example: descriptors [TencentSuperResolution, X] add ops at 0..3 and return 4, then X is
    // added at 4 and 5 is returned.
    int index = 0;
    for (OpDescriptor desc : descs) {
      index = addOperators(netBuilder, desc, index);
    }

    netBuilder.setName("PlayerPostProcess");
    NetDef netDef = netBuilder.build();
    Logger.info("Monet: generate protocol", netDef.toString());

    return netDef;
  }

  /**
   * addOp inserts at the given position, so index must not exceed the ops already in netBuilder;
   * the return value is one past the last op inserted.
   */
  public static int addOperators(NetDef.Builder netBuilder, OpDescriptor desc, int index) {

    // A single descriptor expands into a chain of four ops, RGB2YUV, Conv, Assemble and YUV2RGB,
    // wired by the data names "yuv_output", "yconv" and "yassemble"; every intermediate data uses
    // RGBA32F.
    if (desc.opType.equals("TencentSuperResolution")) {
      OperatorDef.Builder op1 = OperatorDef.newBuilder();
      OperatorDef.Builder op2 = OperatorDef.newBuilder();
      OperatorDef.Builder op3 = OperatorDef.newBuilder();
      OperatorDef.Builder op4 = OperatorDef.newBuilder();

      OperatorDef.InputDef.Builder opInputBuilder1 = OperatorDef.InputDef.newBuilder();
      OperatorDef.InputDef.Builder opInputBuilder2 = OperatorDef.InputDef.newBuilder();
      OperatorDef.InputDef.Builder opInputBuilder3 = OperatorDef.InputDef.newBuilder();
      OperatorDef.InputDef.Builder opInputBuilder4 = OperatorDef.InputDef.newBuilder();
      OperatorDef.InputDef.Builder opInputBuilder5 = OperatorDef.InputDef.newBuilder();

      DataDef.Builder dataBuilder1 = DataDef.newBuilder();
      DataDef.Builder dataBuilder2 = DataDef.newBuilder();
      DataDef.Builder dataBuilder3 = DataDef.newBuilder();
      DataDef.Builder dataBuilder4 = DataDef.newBuilder();
      DataDef.Builder dataBuilder5 = DataDef.newBuilder();
      DataDef.Builder dataBuilder6 = DataDef.newBuilder();
      DataDef.Builder dataBuilder7 = DataDef.newBuilder();
      DataDef.Builder dataBuilder8 = DataDef.newBuilder();
      DataDef.Builder dataBuilder9 = DataDef.newBuilder();

      // build RGB2YUV
      opInputBuilder1.setName(desc.inputName);
      opInputBuilder1.setIndex(0);
      dataBuilder1.setName(desc.inputName);
      dataBuilder1.setIndex(0);
      dataBuilder1.setFormat(DataDef.DataFormat.RGBA32F);
      op1.addInput(0, opInputBuilder1);
      op1.addInputDatas(0, dataBuilder1);
      op1.setName("RGB2YUV");
      op1.addOutput("yuv_output");
      dataBuilder2.setName("yuv_output");
      dataBuilder2.setIndex(0);
      dataBuilder2.setFormat(DataDef.DataFormat.RGBA32F);
      op1.addOutputDatas(0, dataBuilder2);


      // build conv
      opInputBuilder2.setName("yuv_output");
      opInputBuilder2.setIndex(0);
      dataBuilder3.setName("yuv_output");
      dataBuilder3.setIndex(0);
      dataBuilder3.setFormat(DataDef.DataFormat.RGBA32F);
      op2.addInput(0, opInputBuilder2);
      op2.addInputDatas(0, dataBuilder3);
      op2.setName("Conv");
      op2.addOutput("yconv");
      dataBuilder4.setName("yconv");
      dataBuilder4.setIndex(0);
      dataBuilder4.setFormat(DataDef.DataFormat.RGBA32F);
      op2.addOutputDatas(0, dataBuilder4);

      // build assemble
      opInputBuilder3.setName("yconv");
      opInputBuilder3.setIndex(0);
      dataBuilder5.setName("yconv");
      dataBuilder5.setIndex(0);
      dataBuilder5.setFormat(DataDef.DataFormat.RGBA32F);
      op3.addInput(0, opInputBuilder3);
      op3.addInputDatas(0, dataBuilder5);
      op3.setName("Assemble");
      op3.addOutput("yassemble");
      dataBuilder6.setName("yassemble");
      dataBuilder6.setIndex(0);
      dataBuilder6.setFormat(DataDef.DataFormat.RGBA32F);
      op3.addOutputDatas(0, dataBuilder6);

      // build YUV2RGB
      opInputBuilder4.setName("yassemble");
      opInputBuilder4.setIndex(0);
      dataBuilder7.setName("yassemble");
      dataBuilder7.setIndex(0);
      dataBuilder7.setFormat(DataDef.DataFormat.RGBA32F);
      // YUV2RGB takes a second input, the RGB2YUV result "yuv_output" at index 1, so the last op
      // reads both the assembled data and the untouched first conversion.
      opInputBuilder5.setName("yuv_output");
      opInputBuilder5.setIndex(1);
      dataBuilder8.setName("yuv_output");
      dataBuilder8.setIndex(1);
      dataBuilder8.setFormat(DataDef.DataFormat.RGBA32F);


      op4.addInput(0, opInputBuilder4);
      op4.addInput(1, opInputBuilder5);
      op4.addInputDatas(0, dataBuilder7);
      op4.addInputDatas(1, dataBuilder8);
      op4.setName("YUV2RGB");
      op4.addOutput(desc.outputName);
      // The output data def is named "_output" whatever desc.outputName is, and it uses RGBA8888;
      // TPMonetPlayerProcess looks up "_output" in its data map to find the texture it renders.
      dataBuilder9.setName("_output");
      dataBuilder9.setIndex(0);
      dataBuilder9.setFormat(DataDef.DataFormat.RGBA8888);
      op4.addOutputDatas(0, dataBuilder9);

      // The four ops go in at consecutive positions, so index advances by 4 for this branch.
      netBuilder.addOp(index++, op1);
      netBuilder.addOp(index++, op2);
      netBuilder.addOp(index++, op3);
      netBuilder.addOp(index++, op4);

    } else {
      // Any other op type becomes one operator named after desc.opType, with one RGBA8888 input
      // and one RGBA8888 output, advancing index by 1.
      OperatorDef.Builder opBuilder = OperatorDef.newBuilder();
      OperatorDef.InputDef.Builder opInputBuilder = OperatorDef.InputDef.newBuilder();

      opInputBuilder.setName(desc.inputName);
      opInputBuilder.setIndex(0);

      DataDef.Builder inputDataBuilder = DataDef.newBuilder();
      inputDataBuilder.setIndex(0);
      inputDataBuilder.setName(desc.inputName);
      inputDataBuilder.setFormat(DataDef.DataFormat.RGBA8888);
      opBuilder.addInputDatas(0, inputDataBuilder);

      opBuilder.addInput(0, opInputBuilder);

      DataDef.Builder outputDataBuilder = DataDef.newBuilder();
      outputDataBuilder.setName(desc.outputName);
      outputDataBuilder.setIndex(0);
      outputDataBuilder.setFormat(DataDef.DataFormat.RGBA8888);
      opBuilder.addOutputDatas(0, outputDataBuilder);

      opBuilder.setName(desc.opType);
      opBuilder.addOutput(desc.outputName);
      netBuilder.addOp(index, opBuilder);
      index = index + 1;
    }

    return index;
  }
}
