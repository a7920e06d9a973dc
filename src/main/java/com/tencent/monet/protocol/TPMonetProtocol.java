package com.tencent.monet.protocol;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Objects;

public final class TPMonetProtocol {
    private TPMonetProtocol() {
    }

    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    /**
     * 定义用于描述一个Pass计算图
     * GraphDef
     */
    public static final class NetDef extends
            GeneratedMessageLite<
                    NetDef, NetDef.Builder> implements
            NetDefOrBuilder {
        private NetDef() {
            name_ = "";
            op_ = emptyProtobufList();
        }

        private int bitField0_;
        public static final int NAME_FIELD_NUMBER = 1;
        private String name_;

        /**
         * <pre>
         * Pass的名字
         * </pre>
         * <p>
         * <code>optional string name = 1;</code>
         */
        @Override
        public String getName() {
            return name_;
        }

        /**
         * <pre>
         * Pass的名字
         * </pre>
         * <p>
         * <code>optional string name = 1;</code>
         */
        @Override
        public ByteString
        getNameBytes() {
            return ByteString.copyFromUtf8(name_);
        }

        /**
         * <pre>
         * Pass的名字
         * </pre>
         * <p>
         * <code>optional string name = 1;</code>
         *
         * @param value The name to set.
         */
        private void setName(
                String value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000001;
            name_ = value;
        }

        /**
         * <pre>
         * Pass的名字
         * </pre>
         * <p>
         * <code>optional string name = 1;</code>
         */
        private void clearName() {
            bitField0_ = (bitField0_ & ~0x00000001);
            name_ = getDefaultInstance().getName();
        }

        /**
         * <pre>
         * Pass的名字
         * </pre>
         * <p>
         * <code>optional string name = 1;</code>
         *
         * @param value The bytes for name to set.
         */
        private void setNameBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000001;
            name_ = value.toStringUtf8();
        }

        /**
         * <pre>
         * Pass的名字
         * </pre>
         * <p>
         * <code>optional string name = 1;</code>
         */
        @Override
        public boolean hasName() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        public static final int OP_FIELD_NUMBER = 2;
        private Internal.ProtobufList<OperatorDef> op_;

        /**
         * <pre>
         * Pass的算子列表
         * </pre>
         * <p>
         * <code>repeated .monet.OperatorDef op = 2;</code>
         */
        @Override
        public List<OperatorDef> getOpList() {
            return op_;
        }

        /**
         * <pre>
         * Pass的算子列表
         * </pre>
         * <p>
         * <code>repeated .monet.OperatorDef op = 2;</code>
         */
        public List<? extends OperatorDefOrBuilder>
        getOpOrBuilderList() {
            return op_;
        }

        /**
         * <pre>
         * Pass的算子列表
         * </pre>
         * <p>
         * <code>repeated .monet.OperatorDef op = 2;</code>
         */
        @Override
        public int getOpCount() {
            return op_.size();
        }

        /**
         * <pre>
         * Pass的算子列表
         * </pre>
         * <p>
         * <code>repeated .monet.OperatorDef op = 2;</code>
         */
        @Override
        public OperatorDef getOp(int index) {
            return op_.get(index);
        }

        /**
         * <pre>
         * Pass的算子列表
         * </pre>
         * <p>
         * <code>repeated .monet.OperatorDef op = 2;</code>
         */
        public OperatorDefOrBuilder getOpOrBuilder(
                int index) {
            return op_.get(index);
        }

        private void ensureOpIsMutable() {
            if (!op_.isModifiable()) {
                op_ =
                        GeneratedMessageLite.mutableCopy(op_);
            }
        }

        /**
         * <pre>
         * Pass的算子列表
         * </pre>
         * <p>
         * <code>repeated .monet.OperatorDef op = 2;</code>
         */
        private void setOp(
                int index, OperatorDef value) {
            Objects.requireNonNull(value);
            ensureOpIsMutable();
            op_.set(index, value);
        }

        /**
         * <pre>
         * Pass的算子列表
         * </pre>
         * <p>
         * <code>repeated .monet.OperatorDef op = 2;</code>
         */
        private void setOp(
                int index, OperatorDef.Builder builderForValue) {
            ensureOpIsMutable();
            op_.set(index, builderForValue.build());
        }

        /**
         * <pre>
         * Pass的算子列表
         * </pre>
         * <p>
         * <code>repeated .monet.OperatorDef op = 2;</code>
         */
        private void addOp(OperatorDef value) {
            Objects.requireNonNull(value);
            ensureOpIsMutable();
            op_.add(value);
        }

        /**
         * <pre>
         * Pass的算子列表
         * </pre>
         * <p>
         * <code>repeated .monet.OperatorDef op = 2;</code>
         */
        private void addOp(
                int index, OperatorDef value) {
            Objects.requireNonNull(value);
            ensureOpIsMutable();
            op_.add(index, value);
        }

        /**
         * <pre>
         * Pass的算子列表
         * </pre>
         * <p>
         * <code>repeated .monet.OperatorDef op = 2;</code>
         */
        private void addOp(
                OperatorDef.Builder builderForValue) {
            ensureOpIsMutable();
            op_.add(builderForValue.build());
        }

        /**
         * <pre>
         * Pass的算子列表
         * </pre>
         * <p>
         * <code>repeated .monet.OperatorDef op = 2;</code>
         */
        private void addOp(
                int index, OperatorDef.Builder builderForValue) {
            ensureOpIsMutable();
            op_.add(index, builderForValue.build());
        }

        /**
         * <pre>
         * Pass的算子列表
         * </pre>
         * <p>
         * <code>repeated .monet.OperatorDef op = 2;</code>
         */
        private void addAllOp(
                Iterable<? extends OperatorDef> values) {
            ensureOpIsMutable();
            AbstractMessageLite.addAll(
                    values, op_);
        }

        /**
         * <pre>
         * Pass的算子列表
         * </pre>
         * <p>
         * <code>repeated .monet.OperatorDef op = 2;</code>
         */
        private void clearOp() {
            op_ = emptyProtobufList();
        }

        /**
         * <pre>
         * Pass的算子列表
         * </pre>
         * <p>
         * <code>repeated .monet.OperatorDef op = 2;</code>
         */
        private void removeOp(int index) {
            ensureOpIsMutable();
            op_.remove(index);
        }

        public static NetDef parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static NetDef parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static NetDef parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static NetDef parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static NetDef parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static NetDef parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static NetDef parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static NetDef parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static NetDef parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static NetDef parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static NetDef parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static NetDef parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(NetDef prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * <pre>
         * 定义用于描述一个Pass计算图
         * GraphDef
         * </pre>
         * <p>
         * Protobuf type {@code monet.NetDef}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        NetDef, Builder> implements
                NetDefOrBuilder {
            // Construct using com.tencent.monet.protocol.TPMonetProtocol.NetDef.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             * Pass的名字
             * </pre>
             * <p>
             * <code>optional string name = 1;</code>
             */
            @Override
            public String getName() {
                return instance.getName();
            }

            /**
             * <pre>
             * Pass的名字
             * </pre>
             * <p>
             * <code>optional string name = 1;</code>
             */
            @Override
            public ByteString
            getNameBytes() {
                return instance.getNameBytes();
            }

            /**
             * <pre>
             * Pass的名字
             * </pre>
             * <p>
             * <code>optional string name = 1;</code>
             *
             * @param value The name to set.
             */
            public Builder setName(
                    String value) {
                copyOnWrite();
                instance.setName(value);
                return this;
            }

            /**
             * <pre>
             * Pass的名字
             * </pre>
             * <p>
             * <code>optional string name = 1;</code>
             */
            public Builder clearName() {
                copyOnWrite();
                instance.clearName();
                return this;
            }

            /**
             * <pre>
             * Pass的名字
             * </pre>
             * <p>
             * <code>optional string name = 1;</code>
             *
             * @param value The bytes for name to set.
             */
            public Builder setNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setNameBytes(value);
                return this;
            }

            /**
             * <pre>
             * Pass的名字
             * </pre>
             * <p>
             * <code>optional string name = 1;</code>
             */
            @Override
            public boolean hasName() {
                return instance.hasName();
            }

            /**
             * <pre>
             * Pass的算子列表
             * </pre>
             * <p>
             * <code>repeated .monet.OperatorDef op = 2;</code>
             */
            @Override
            public List<OperatorDef> getOpList() {
                return java.util.Collections.unmodifiableList(
                        instance.getOpList());
            }

            /**
             * <pre>
             * Pass的算子列表
             * </pre>
             * <p>
             * <code>repeated .monet.OperatorDef op = 2;</code>
             */
            @Override
            public int getOpCount() {
                return instance.getOpCount();
            }

            /**
             * <pre>
             * Pass的算子列表
             * </pre>
             * <p>
             * <code>repeated .monet.OperatorDef op = 2;</code>
             */
            @Override
            public OperatorDef getOp(int index) {
                return instance.getOp(index);
            }

            /**
             * <pre>
             * Pass的算子列表
             * </pre>
             * <p>
             * <code>repeated .monet.OperatorDef op = 2;</code>
             */
            public Builder setOp(
                    int index, OperatorDef value) {
                copyOnWrite();
                instance.setOp(index, value);
                return this;
            }

            /**
             * <pre>
             * Pass的算子列表
             * </pre>
             * <p>
             * <code>repeated .monet.OperatorDef op = 2;</code>
             */
            public Builder setOp(
                    int index, OperatorDef.Builder builderForValue) {
                copyOnWrite();
                instance.setOp(index, builderForValue);
                return this;
            }

            /**
             * <pre>
             * Pass的算子列表
             * </pre>
             * <p>
             * <code>repeated .monet.OperatorDef op = 2;</code>
             */
            public Builder addOp(OperatorDef value) {
                copyOnWrite();
                instance.addOp(value);
                return this;
            }

            /**
             * <pre>
             * Pass的算子列表
             * </pre>
             * <p>
             * <code>repeated .monet.OperatorDef op = 2;</code>
             */
            public Builder addOp(
                    int index, OperatorDef value) {
                copyOnWrite();
                instance.addOp(index, value);
                return this;
            }

            /**
             * <pre>
             * Pass的算子列表
             * </pre>
             * <p>
             * <code>repeated .monet.OperatorDef op = 2;</code>
             */
            public Builder addOp(
                    OperatorDef.Builder builderForValue) {
                copyOnWrite();
                instance.addOp(builderForValue);
                return this;
            }

            /**
             * <pre>
             * Pass的算子列表
             * </pre>
             * <p>
             * <code>repeated .monet.OperatorDef op = 2;</code>
             */
            public Builder addOp(
                    int index, OperatorDef.Builder builderForValue) {
                copyOnWrite();
                instance.addOp(index, builderForValue);
                return this;
            }

            /**
             * <pre>
             * Pass的算子列表
             * </pre>
             * <p>
             * <code>repeated .monet.OperatorDef op = 2;</code>
             */
            public Builder addAllOp(
                    Iterable<? extends OperatorDef> values) {
                copyOnWrite();
                instance.addAllOp(values);
                return this;
            }

            /**
             * <pre>
             * Pass的算子列表
             * </pre>
             * <p>
             * <code>repeated .monet.OperatorDef op = 2;</code>
             */
            public Builder clearOp() {
                copyOnWrite();
                instance.clearOp();
                return this;
            }

            /**
             * <pre>
             * Pass的算子列表
             * </pre>
             * <p>
             * <code>repeated .monet.OperatorDef op = 2;</code>
             */
            public Builder removeOp(int index) {
                copyOnWrite();
                instance.removeOp(index);
                return this;
            }
        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new NetDef();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "bitField0_",
                            "name_",
                            "op_",
                            OperatorDef.class,
                    };
                    String info =
                            "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0001\u0000" +
                                    "\u0001\u1008\u0000\u0002\u001b";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<NetDef> parser = PARSER;
                    if (parser == null) {
                        synchronized (NetDef.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<NetDef>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        private static final NetDef DEFAULT_INSTANCE;

        static {
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = new NetDef();
            GeneratedMessageLite.registerDefaultInstance(
                    NetDef.class, DEFAULT_INSTANCE);
        }

        public static NetDef getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<NetDef> PARSER;

        public static com.google.protobuf.Parser<NetDef> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface NetDefOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <pre>
         * Pass的名字
         * </pre>
         * <p>
         * <code>optional string name = 1;</code>
         */
        String getName();

        /**
         * <pre>
         * Pass的名字
         * </pre>
         * <p>
         * <code>optional string name = 1;</code>
         */
        ByteString
        getNameBytes();

        /**
         * <pre>
         * Pass的名字
         * </pre>
         * <p>
         * <code>optional string name = 1;</code>
         */
        boolean hasName();

        /**
         * <pre>
         * Pass的算子列表
         * </pre>
         * <p>
         * <code>repeated .monet.OperatorDef op = 2;</code>
         */
        List<OperatorDef>
        getOpList();

        /**
         * <pre>
         * Pass的算子列表
         * </pre>
         * <p>
         * <code>repeated .monet.OperatorDef op = 2;</code>
         */
        OperatorDef getOp(int index);

        /**
         * <pre>
         * Pass的算子列表
         * </pre>
         * <p>
         * <code>repeated .monet.OperatorDef op = 2;</code>
         */
        int getOpCount();
    }

    /**
     * <pre>
     * 定义计算图中的算子
     * 以及算子的输入信息，输出信息，传递参数等数据
     * Operator
     * </pre>
     * <p>
     * Protobuf type {@code monet.OperatorDef}
     */
    public static final class OperatorDef extends
            GeneratedMessageLite<
                    OperatorDef, OperatorDef.Builder> implements
            OperatorDefOrBuilder {
        private OperatorDef() {
            name_ = "";
            input_ = emptyProtobufList();
            output_ = emptyProtobufList();
            inputDatas_ = emptyProtobufList();
            outputDatas_ = emptyProtobufList();
        }

        private int bitField0_;
        public static final int NAME_FIELD_NUMBER = 1;
        private String name_;

        /**
         * <pre>
         * 算子的名字
         * </pre>
         * <p>
         * <code>optional string name = 1;</code>
         */
        @Override
        public String getName() {
            return name_;
        }

        /**
         * <pre>
         * 算子的名字
         * </pre>
         * <p>
         * <code>optional string name = 1;</code>
         */
        @Override
        public ByteString
        getNameBytes() {
            return ByteString.copyFromUtf8(name_);
        }

        /**
         * <pre>
         * 算子的名字
         * </pre>
         * <p>
         * <code>optional string name = 1;</code>
         *
         * @param value The name to set.
         */
        private void setName(
                String value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000001;
            name_ = value;
        }

        /**
         * <pre>
         * 算子的名字
         * </pre>
         * <p>
         * <code>optional string name = 1;</code>
         */
        private void clearName() {
            bitField0_ = (bitField0_ & ~0x00000001);
            name_ = getDefaultInstance().getName();
        }

        /**
         * <pre>
         * 算子的名字
         * </pre>
         * <p>
         * <code>optional string name = 1;</code>
         *
         * @param value The bytes for name to set.
         */
        private void setNameBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000001;
            name_ = value.toStringUtf8();
        }

        /**
         * <pre>
         * 算子的名字
         * </pre>
         * <p>
         * <code>optional string name = 1;</code>
         */
        @Override
        public boolean hasName() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        public static final int INPUT_FIELD_NUMBER = 2;
        private Internal.ProtobufList<InputDef> input_;

        /**
         * <pre>
         * 算子的输入信息，用于描述算子的输入数据
         * </pre>
         * <p>
         * <code>repeated .monet.OperatorDef.InputDef input = 2;</code>
         */
        @Override
        public List<InputDef> getInputList() {
            return input_;
        }

        /**
         * <pre>
         * 算子的输入信息，用于描述算子的输入数据
         * </pre>
         * <p>
         * <code>repeated .monet.OperatorDef.InputDef input = 2;</code>
         */
        public List<? extends InputDefOrBuilder>
        getInputOrBuilderList() {
            return input_;
        }

        /**
         * <pre>
         * 算子的输入信息，用于描述算子的输入数据
         * </pre>
         * <p>
         * <code>repeated .monet.OperatorDef.InputDef input = 2;</code>
         */
        @Override
        public int getInputCount() {
            return input_.size();
        }

        /**
         * <pre>
         * 算子的输入信息，用于描述算子的输入数据
         * </pre>
         * <p>
         * <code>repeated .monet.OperatorDef.InputDef input = 2;</code>
         */
        @Override
        public InputDef getInput(int index) {
            return input_.get(index);
        }

        /**
         * <pre>
         * 算子的输入信息，用于描述算子的输入数据
         * </pre>
         * <p>
         * <code>repeated .monet.OperatorDef.InputDef input = 2;</code>
         */
        public InputDefOrBuilder getInputOrBuilder(
                int index) {
            return input_.get(index);
        }

        private void ensureInputIsMutable() {
            if (!input_.isModifiable()) {
                input_ =
                        GeneratedMessageLite.mutableCopy(input_);
            }
        }

        /**
         * <pre>
         * 算子的输入信息，用于描述算子的输入数据
         * </pre>
         * <p>
         * <code>repeated .monet.OperatorDef.InputDef input = 2;</code>
         */
        private void setInput(
                int index, InputDef value) {
            Objects.requireNonNull(value);
            ensureInputIsMutable();
            input_.set(index, value);
        }

        /**
         * <pre>
         * 算子的输入信息，用于描述算子的输入数据
         * </pre>
         * <p>
         * <code>repeated .monet.OperatorDef.InputDef input = 2;</code>
         */
        private void setInput(
                int index, InputDef.Builder builderForValue) {
            ensureInputIsMutable();
            input_.set(index, builderForValue.build());
        }

        /**
         * <pre>
         * 算子的输入信息，用于描述算子的输入数据
         * </pre>
         * <p>
         * <code>repeated .monet.OperatorDef.InputDef input = 2;</code>
         */
        private void addInput(InputDef value) {
            Objects.requireNonNull(value);
            ensureInputIsMutable();
            input_.add(value);
        }

        /**
         * <pre>
         * 算子的输入信息，用于描述算子的输入数据
         * </pre>
         * <p>
         * <code>repeated .monet.OperatorDef.InputDef input = 2;</code>
         */
        private void addInput(
                int index, InputDef value) {
            Objects.requireNonNull(value);
            ensureInputIsMutable();
            input_.add(index, value);
        }

        /**
         * <pre>
         * 算子的输入信息，用于描述算子的输入数据
         * </pre>
         * <p>
         * <code>repeated .monet.OperatorDef.InputDef input = 2;</code>
         */
        private void addInput(
                InputDef.Builder builderForValue) {
            ensureInputIsMutable();
            input_.add(builderForValue.build());
        }

        /**
         * <pre>
         * 算子的输入信息，用于描述算子的输入数据
         * </pre>
         * <p>
         * <code>repeated .monet.OperatorDef.InputDef input = 2;</code>
         */
        private void addInput(
                int index, InputDef.Builder builderForValue) {
            ensureInputIsMutable();
            input_.add(index, builderForValue.build());
        }

        /**
         * <pre>
         * 算子的输入信息，用于描述算子的输入数据
         * </pre>
         * <p>
         * <code>repeated .monet.OperatorDef.InputDef input = 2;</code>
         */
        private void addAllInput(
                Iterable<? extends InputDef> values) {
            ensureInputIsMutable();
            AbstractMessageLite.addAll(
                    values, input_);
        }

        /**
         * <pre>
         * 算子的输入信息，用于描述算子的输入数据
         * </pre>
         * <p>
         * <code>repeated .monet.OperatorDef.InputDef input = 2;</code>
         */
        private void clearInput() {
            input_ = emptyProtobufList();
        }

        /**
         * <pre>
         * 算子的输入信息，用于描述算子的输入数据
         * </pre>
         * <p>
         * <code>repeated .monet.OperatorDef.InputDef input = 2;</code>
         */
        private void removeInput(int index) {
            ensureInputIsMutable();
            input_.remove(index);
        }

        public static final int OUTPUT_FIELD_NUMBER = 3;
        private Internal.ProtobufList<String> output_;

        /**
         * <pre>
         * 算子的输出信息，用于描述算子的输出数据
         * </pre>
         * <p>
         * <code>repeated string output = 3;</code>
         */
        @Override
        public List<String>
        getOutputList() {
            return output_;
        }

        /**
         * <pre>
         * 算子的输出信息，用于描述算子的输出数据
         * </pre>
         * <p>
         * <code>repeated string output = 3;</code>
         */
        @Override
        public int getOutputCount() {
            return output_.size();
        }

        /**
         * <pre>
         * 算子的输出信息，用于描述算子的输出数据
         * </pre>
         * <p>
         * <code>repeated string output = 3;</code>
         */
        @Override
        public String getOutput(int index) {
            return output_.get(index);
        }

        /**
         * <pre>
         * 算子的输出信息，用于描述算子的输出数据
         * </pre>
         * <p>
         * <code>repeated string output = 3;</code>
         */
        @Override
        public ByteString
        getOutputBytes(int index) {
            return ByteString.copyFromUtf8(
                    output_.get(index));
        }

        private void ensureOutputIsMutable() {
            if (!output_.isModifiable()) {
                output_ =
                        GeneratedMessageLite.mutableCopy(output_);
            }
        }

        /**
         * <pre>
         * 算子的输出信息，用于描述算子的输出数据
         * </pre>
         * <p>
         * <code>repeated string output = 3;</code>
         *
         * @param value The output to set.
         */
        private void setOutput(
                int index,
                String value) {
            Objects.requireNonNull(value);
            ensureOutputIsMutable();
            output_.set(index, value);
        }

        /**
         * <pre>
         * 算子的输出信息，用于描述算子的输出数据
         * </pre>
         * <p>
         * <code>repeated string output = 3;</code>
         *
         * @param value The output to add.
         */
        private void addOutput(
                String value) {
            Objects.requireNonNull(value);
            ensureOutputIsMutable();
            output_.add(value);
        }

        /**
         * <pre>
         * 算子的输出信息，用于描述算子的输出数据
         * </pre>
         * <p>
         * <code>repeated string output = 3;</code>
         *
         * @param values The output to add.
         */
        private void addAllOutput(
                Iterable<String> values) {
            ensureOutputIsMutable();
            AbstractMessageLite.addAll(
                    values, output_);
        }

        /**
         * <pre>
         * 算子的输出信息，用于描述算子的输出数据
         * </pre>
         * <p>
         * <code>repeated string output = 3;</code>
         */
        private void clearOutput() {
            output_ = emptyProtobufList();
        }

        /**
         * <pre>
         * 算子的输出信息，用于描述算子的输出数据
         * </pre>
         * <p>
         * <code>repeated string output = 3;</code>
         *
         * @param value The bytes of the output to add.
         */
        private void addOutputBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            ensureOutputIsMutable();
            output_.add(value.toStringUtf8());
        }

        public static final int ARG_FIELD_NUMBER = 4;
        private ArgumentDef arg_;

        /**
         * <pre>
         * 算子的参数，用于描述算子的自定义参数
         * </pre>
         * <p>
         * <code>optional .monet.OperatorDef.ArgumentDef arg = 4;</code>
         */
        @Override
        public boolean hasArg() {
            return ((bitField0_ & 0x00000002) != 0);
        }

        /**
         * <pre>
         * 算子的参数，用于描述算子的自定义参数
         * </pre>
         * <p>
         * <code>optional .monet.OperatorDef.ArgumentDef arg = 4;</code>
         */
        @Override
        public ArgumentDef getArg() {
            return arg_ == null ? ArgumentDef.getDefaultInstance() : arg_;
        }

        /**
         * <pre>
         * 算子的参数，用于描述算子的自定义参数
         * </pre>
         * <p>
         * <code>optional .monet.OperatorDef.ArgumentDef arg = 4;</code>
         */
        private void setArg(ArgumentDef value) {
            Objects.requireNonNull(value);
            arg_ = value;
            bitField0_ |= 0x00000002;
        }

        /**
         * <pre>
         * 算子的参数，用于描述算子的自定义参数
         * </pre>
         * <p>
         * <code>optional .monet.OperatorDef.ArgumentDef arg = 4;</code>
         */
        private void setArg(
                ArgumentDef.Builder builderForValue) {
            arg_ = builderForValue.build();
            bitField0_ |= 0x00000002;
        }

        /**
         * <pre>
         * 算子的参数，用于描述算子的自定义参数
         * </pre>
         * <p>
         * <code>optional .monet.OperatorDef.ArgumentDef arg = 4;</code>
         */
        @SuppressWarnings("ReferenceEquality")
        private void mergeArg(ArgumentDef value) {
            Objects.requireNonNull(value);
            if (arg_ != null &&
                    arg_ != ArgumentDef.getDefaultInstance()) {
                arg_ =
                        ArgumentDef.newBuilder(arg_).mergeFrom(value).buildPartial();
            } else {
                arg_ = value;
            }
            bitField0_ |= 0x00000002;
        }

        /**
         * <pre>
         * 算子的参数，用于描述算子的自定义参数
         * </pre>
         * <p>
         * <code>optional .monet.OperatorDef.ArgumentDef arg = 4;</code>
         */
        private void clearArg() {
            arg_ = null;
            bitField0_ = (bitField0_ & ~0x00000002);
        }

        public static final int INPUTDATAS_FIELD_NUMBER = 5;
        private Internal.ProtobufList<DataDef> inputDatas_;

        /**
         * <pre>
         * 算子的输入数据描述信息，用于描述算子的输入数据
         * </pre>
         * <p>
         * <code>repeated .monet.DataDef inputDatas = 5;</code>
         */
        @Override
        public List<DataDef> getInputDatasList() {
            return inputDatas_;
        }

        /**
         * <pre>
         * 算子的输入数据描述信息，用于描述算子的输入数据
         * </pre>
         * <p>
         * <code>repeated .monet.DataDef inputDatas = 5;</code>
         */
        public List<? extends DataDefOrBuilder>
        getInputDatasOrBuilderList() {
            return inputDatas_;
        }

        /**
         * <pre>
         * 算子的输入数据描述信息，用于描述算子的输入数据
         * </pre>
         * <p>
         * <code>repeated .monet.DataDef inputDatas = 5;</code>
         */
        @Override
        public int getInputDatasCount() {
            return inputDatas_.size();
        }

        /**
         * <pre>
         * 算子的输入数据描述信息，用于描述算子的输入数据
         * </pre>
         * <p>
         * <code>repeated .monet.DataDef inputDatas = 5;</code>
         */
        @Override
        public DataDef getInputDatas(int index) {
            return inputDatas_.get(index);
        }

        /**
         * <pre>
         * 算子的输入数据描述信息，用于描述算子的输入数据
         * </pre>
         * <p>
         * <code>repeated .monet.DataDef inputDatas = 5;</code>
         */
        public DataDefOrBuilder getInputDatasOrBuilder(
                int index) {
            return inputDatas_.get(index);
        }

        private void ensureInputDatasIsMutable() {
            if (!inputDatas_.isModifiable()) {
                inputDatas_ =
                        GeneratedMessageLite.mutableCopy(inputDatas_);
            }
        }

        /**
         * <pre>
         * 算子的输入数据描述信息，用于描述算子的输入数据
         * </pre>
         * <p>
         * <code>repeated .monet.DataDef inputDatas = 5;</code>
         */
        private void setInputDatas(
                int index, DataDef value) {
            Objects.requireNonNull(value);
            ensureInputDatasIsMutable();
            inputDatas_.set(index, value);
        }

        /**
         * <pre>
         * 算子的输入数据描述信息，用于描述算子的输入数据
         * </pre>
         * <p>
         * <code>repeated .monet.DataDef inputDatas = 5;</code>
         */
        private void setInputDatas(
                int index, DataDef.Builder builderForValue) {
            ensureInputDatasIsMutable();
            inputDatas_.set(index, builderForValue.build());
        }

        /**
         * <pre>
         * 算子的输入数据描述信息，用于描述算子的输入数据
         * </pre>
         * <p>
         * <code>repeated .monet.DataDef inputDatas = 5;</code>
         */
        private void addInputDatas(DataDef value) {
            Objects.requireNonNull(value);
            ensureInputDatasIsMutable();
            inputDatas_.add(value);
        }

        /**
         * <pre>
         * 算子的输入数据描述信息，用于描述算子的输入数据
         * </pre>
         * <p>
         * <code>repeated .monet.DataDef inputDatas = 5;</code>
         */
        private void addInputDatas(
                int index, DataDef value) {
            Objects.requireNonNull(value);
            ensureInputDatasIsMutable();
            inputDatas_.add(index, value);
        }

        /**
         * <pre>
         * 算子的输入数据描述信息，用于描述算子的输入数据
         * </pre>
         * <p>
         * <code>repeated .monet.DataDef inputDatas = 5;</code>
         */
        private void addInputDatas(
                DataDef.Builder builderForValue) {
            ensureInputDatasIsMutable();
            inputDatas_.add(builderForValue.build());
        }

        /**
         * <pre>
         * 算子的输入数据描述信息，用于描述算子的输入数据
         * </pre>
         * <p>
         * <code>repeated .monet.DataDef inputDatas = 5;</code>
         */
        private void addInputDatas(
                int index, DataDef.Builder builderForValue) {
            ensureInputDatasIsMutable();
            inputDatas_.add(index, builderForValue.build());
        }

        /**
         * <pre>
         * 算子的输入数据描述信息，用于描述算子的输入数据
         * </pre>
         * <p>
         * <code>repeated .monet.DataDef inputDatas = 5;</code>
         */
        private void addAllInputDatas(
                Iterable<? extends DataDef> values) {
            ensureInputDatasIsMutable();
            AbstractMessageLite.addAll(
                    values, inputDatas_);
        }

        /**
         * <pre>
         * 算子的输入数据描述信息，用于描述算子的输入数据
         * </pre>
         * <p>
         * <code>repeated .monet.DataDef inputDatas = 5;</code>
         */
        private void clearInputDatas() {
            inputDatas_ = emptyProtobufList();
        }

        /**
         * <pre>
         * 算子的输入数据描述信息，用于描述算子的输入数据
         * </pre>
         * <p>
         * <code>repeated .monet.DataDef inputDatas = 5;</code>
         */
        private void removeInputDatas(int index) {
            ensureInputDatasIsMutable();
            inputDatas_.remove(index);
        }

        public static final int OUTPUTDATAS_FIELD_NUMBER = 6;
        private Internal.ProtobufList<DataDef> outputDatas_;

        /**
         * <pre>
         * 算子的输出数据描述信息，用于描述算子的输出数据
         * </pre>
         * <p>
         * <code>repeated .monet.DataDef outputDatas = 6;</code>
         */
        @Override
        public List<DataDef> getOutputDatasList() {
            return outputDatas_;
        }

        /**
         * <pre>
         * 算子的输出数据描述信息，用于描述算子的输出数据
         * </pre>
         * <p>
         * <code>repeated .monet.DataDef outputDatas = 6;</code>
         */
        public List<? extends DataDefOrBuilder>
        getOutputDatasOrBuilderList() {
            return outputDatas_;
        }

        /**
         * <pre>
         * 算子的输出数据描述信息，用于描述算子的输出数据
         * </pre>
         * <p>
         * <code>repeated .monet.DataDef outputDatas = 6;</code>
         */
        @Override
        public int getOutputDatasCount() {
            return outputDatas_.size();
        }

        /**
         * <pre>
         * 算子的输出数据描述信息，用于描述算子的输出数据
         * </pre>
         * <p>
         * <code>repeated .monet.DataDef outputDatas = 6;</code>
         */
        @Override
        public DataDef getOutputDatas(int index) {
            return outputDatas_.get(index);
        }

        /**
         * <pre>
         * 算子的输出数据描述信息，用于描述算子的输出数据
         * </pre>
         * <p>
         * <code>repeated .monet.DataDef outputDatas = 6;</code>
         */
        public DataDefOrBuilder getOutputDatasOrBuilder(
                int index) {
            return outputDatas_.get(index);
        }

        private void ensureOutputDatasIsMutable() {
            if (!outputDatas_.isModifiable()) {
                outputDatas_ =
                        GeneratedMessageLite.mutableCopy(outputDatas_);
            }
        }

        /**
         * <pre>
         * 算子的输出数据描述信息，用于描述算子的输出数据
         * </pre>
         * <p>
         * <code>repeated .monet.DataDef outputDatas = 6;</code>
         */
        private void setOutputDatas(
                int index, DataDef value) {
            Objects.requireNonNull(value);
            ensureOutputDatasIsMutable();
            outputDatas_.set(index, value);
        }

        /**
         * <pre>
         * 算子的输出数据描述信息，用于描述算子的输出数据
         * </pre>
         * <p>
         * <code>repeated .monet.DataDef outputDatas = 6;</code>
         */
        private void setOutputDatas(
                int index, DataDef.Builder builderForValue) {
            ensureOutputDatasIsMutable();
            outputDatas_.set(index, builderForValue.build());
        }

        /**
         * <pre>
         * 算子的输出数据描述信息，用于描述算子的输出数据
         * </pre>
         * <p>
         * <code>repeated .monet.DataDef outputDatas = 6;</code>
         */
        private void addOutputDatas(DataDef value) {
            Objects.requireNonNull(value);
            ensureOutputDatasIsMutable();
            outputDatas_.add(value);
        }

        /**
         * <pre>
         * 算子的输出数据描述信息，用于描述算子的输出数据
         * </pre>
         * <p>
         * <code>repeated .monet.DataDef outputDatas = 6;</code>
         */
        private void addOutputDatas(
                int index, DataDef value) {
            Objects.requireNonNull(value);
            ensureOutputDatasIsMutable();
            outputDatas_.add(index, value);
        }

        /**
         * <pre>
         * 算子的输出数据描述信息，用于描述算子的输出数据
         * </pre>
         * <p>
         * <code>repeated .monet.DataDef outputDatas = 6;</code>
         */
        private void addOutputDatas(
                DataDef.Builder builderForValue) {
            ensureOutputDatasIsMutable();
            outputDatas_.add(builderForValue.build());
        }

        /**
         * <pre>
         * 算子的输出数据描述信息，用于描述算子的输出数据
         * </pre>
         * <p>
         * <code>repeated .monet.DataDef outputDatas = 6;</code>
         */
        private void addOutputDatas(
                int index, DataDef.Builder builderForValue) {
            ensureOutputDatasIsMutable();
            outputDatas_.add(index, builderForValue.build());
        }

        /**
         * <pre>
         * 算子的输出数据描述信息，用于描述算子的输出数据
         * </pre>
         * <p>
         * <code>repeated .monet.DataDef outputDatas = 6;</code>
         */
        private void addAllOutputDatas(
                Iterable<? extends DataDef> values) {
            ensureOutputDatasIsMutable();
            AbstractMessageLite.addAll(
                    values, outputDatas_);
        }

        /**
         * <pre>
         * 算子的输出数据描述信息，用于描述算子的输出数据
         * </pre>
         * <p>
         * <code>repeated .monet.DataDef outputDatas = 6;</code>
         */
        private void clearOutputDatas() {
            outputDatas_ = emptyProtobufList();
        }

        /**
         * <pre>
         * 算子的输出数据描述信息，用于描述算子的输出数据
         * </pre>
         * <p>
         * <code>repeated .monet.DataDef outputDatas = 6;</code>
         */
        private void removeOutputDatas(int index) {
            ensureOutputDatasIsMutable();
            outputDatas_.remove(index);
        }

        public static OperatorDef parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static OperatorDef parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static OperatorDef parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static OperatorDef parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static OperatorDef parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static OperatorDef parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static OperatorDef parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static OperatorDef parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static OperatorDef parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static OperatorDef parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static OperatorDef parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static OperatorDef parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(OperatorDef prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * <pre>
         * 定义计算图中的算子
         * 以及算子的输入信息，输出信息，传递参数等数据
         * Operator
         * </pre>
         * <p>
         * Protobuf type {@code monet.OperatorDef}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        OperatorDef, Builder> implements
                OperatorDefOrBuilder {
            // Construct using com.tencent.monet.protocol.TPMonetProtocol.OperatorDef.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             * 算子的名字
             * </pre>
             * <p>
             * <code>optional string name = 1;</code>
             */
            @Override
            public String getName() {
                return instance.getName();
            }

            /**
             * <pre>
             * 算子的名字
             * </pre>
             * <p>
             * <code>optional string name = 1;</code>
             */
            @Override
            public ByteString
            getNameBytes() {
                return instance.getNameBytes();
            }

            /**
             * <pre>
             * 算子的名字
             * </pre>
             * <p>
             * <code>optional string name = 1;</code>
             *
             * @param value The name to set.
             */
            public Builder setName(
                    String value) {
                copyOnWrite();
                instance.setName(value);
                return this;
            }

            /**
             * <pre>
             * 算子的名字
             * </pre>
             * <p>
             * <code>optional string name = 1;</code>
             */
            public Builder clearName() {
                copyOnWrite();
                instance.clearName();
                return this;
            }

            /**
             * <pre>
             * 算子的名字
             * </pre>
             * <p>
             * <code>optional string name = 1;</code>
             *
             * @param value The bytes for name to set.
             */
            public Builder setNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setNameBytes(value);
                return this;
            }

            /**
             * <pre>
             * 算子的名字
             * </pre>
             * <p>
             * <code>optional string name = 1;</code>
             */
            @Override
            public boolean hasName() {
                return instance.hasName();
            }

            /**
             * <pre>
             * 算子的输入信息，用于描述算子的输入数据
             * </pre>
             * <p>
             * <code>repeated .monet.OperatorDef.InputDef input = 2;</code>
             */
            @Override
            public List<InputDef> getInputList() {
                return java.util.Collections.unmodifiableList(
                        instance.getInputList());
            }

            /**
             * <pre>
             * 算子的输入信息，用于描述算子的输入数据
             * </pre>
             * <p>
             * <code>repeated .monet.OperatorDef.InputDef input = 2;</code>
             */
            @Override
            public int getInputCount() {
                return instance.getInputCount();
            }

            /**
             * <pre>
             * 算子的输入信息，用于描述算子的输入数据
             * </pre>
             * <p>
             * <code>repeated .monet.OperatorDef.InputDef input = 2;</code>
             */
            @Override
            public InputDef getInput(int index) {
                return instance.getInput(index);
            }

            /**
             * <pre>
             * 算子的输入信息，用于描述算子的输入数据
             * </pre>
             * <p>
             * <code>repeated .monet.OperatorDef.InputDef input = 2;</code>
             */
            public Builder setInput(
                    int index, InputDef value) {
                copyOnWrite();
                instance.setInput(index, value);
                return this;
            }

            /**
             * <pre>
             * 算子的输入信息，用于描述算子的输入数据
             * </pre>
             * <p>
             * <code>repeated .monet.OperatorDef.InputDef input = 2;</code>
             */
            public Builder setInput(
                    int index, InputDef.Builder builderForValue) {
                copyOnWrite();
                instance.setInput(index, builderForValue);
                return this;
            }

            /**
             * <pre>
             * 算子的输入信息，用于描述算子的输入数据
             * </pre>
             * <p>
             * <code>repeated .monet.OperatorDef.InputDef input = 2;</code>
             */
            public Builder addInput(InputDef value) {
                copyOnWrite();
                instance.addInput(value);
                return this;
            }

            /**
             * <pre>
             * 算子的输入信息，用于描述算子的输入数据
             * </pre>
             * <p>
             * <code>repeated .monet.OperatorDef.InputDef input = 2;</code>
             */
            public Builder addInput(
                    int index, InputDef value) {
                copyOnWrite();
                instance.addInput(index, value);
                return this;
            }

            /**
             * <pre>
             * 算子的输入信息，用于描述算子的输入数据
             * </pre>
             * <p>
             * <code>repeated .monet.OperatorDef.InputDef input = 2;</code>
             */
            public Builder addInput(
                    InputDef.Builder builderForValue) {
                copyOnWrite();
                instance.addInput(builderForValue);
                return this;
            }

            /**
             * <pre>
             * 算子的输入信息，用于描述算子的输入数据
             * </pre>
             * <p>
             * <code>repeated .monet.OperatorDef.InputDef input = 2;</code>
             */
            public Builder addInput(
                    int index, InputDef.Builder builderForValue) {
                copyOnWrite();
                instance.addInput(index, builderForValue);
                return this;
            }

            /**
             * <pre>
             * 算子的输入信息，用于描述算子的输入数据
             * </pre>
             * <p>
             * <code>repeated .monet.OperatorDef.InputDef input = 2;</code>
             */
            public Builder addAllInput(
                    Iterable<? extends InputDef> values) {
                copyOnWrite();
                instance.addAllInput(values);
                return this;
            }

            /**
             * <pre>
             * 算子的输入信息，用于描述算子的输入数据
             * </pre>
             * <p>
             * <code>repeated .monet.OperatorDef.InputDef input = 2;</code>
             */
            public Builder clearInput() {
                copyOnWrite();
                instance.clearInput();
                return this;
            }

            /**
             * <pre>
             * 算子的输入信息，用于描述算子的输入数据
             * </pre>
             * <p>
             * <code>repeated .monet.OperatorDef.InputDef input = 2;</code>
             */
            public Builder removeInput(int index) {
                copyOnWrite();
                instance.removeInput(index);
                return this;
            }

            /**
             * <pre>
             * 算子的输出信息，用于描述算子的输出数据
             * </pre>
             * <p>
             * <code>repeated string output = 3;</code>
             */
            @Override
            public List<String>
            getOutputList() {
                return java.util.Collections.unmodifiableList(
                        instance.getOutputList());
            }

            /**
             * <pre>
             * 算子的输出信息，用于描述算子的输出数据
             * </pre>
             * <p>
             * <code>repeated string output = 3;</code>
             */
            @Override
            public int getOutputCount() {
                return instance.getOutputCount();
            }

            /**
             * <pre>
             * 算子的输出信息，用于描述算子的输出数据
             * </pre>
             * <p>
             * <code>repeated string output = 3;</code>
             */
            @Override
            public String getOutput(int index) {
                return instance.getOutput(index);
            }

            /**
             * <pre>
             * 算子的输出信息，用于描述算子的输出数据
             * </pre>
             * <p>
             * <code>repeated string output = 3;</code>
             */
            @Override
            public ByteString
            getOutputBytes(int index) {
                return instance.getOutputBytes(index);
            }

            /**
             * <pre>
             * 算子的输出信息，用于描述算子的输出数据
             * </pre>
             * <p>
             * <code>repeated string output = 3;</code>
             *
             * @param value The output to set.
             */
            public Builder setOutput(
                    int index,
                    String value) {
                copyOnWrite();
                instance.setOutput(index, value);
                return this;
            }

            /**
             * <pre>
             * 算子的输出信息，用于描述算子的输出数据
             * </pre>
             * <p>
             * <code>repeated string output = 3;</code>
             *
             * @param value The output to add.
             */
            public Builder addOutput(
                    String value) {
                copyOnWrite();
                instance.addOutput(value);
                return this;
            }

            /**
             * <pre>
             * 算子的输出信息，用于描述算子的输出数据
             * </pre>
             * <p>
             * <code>repeated string output = 3;</code>
             *
             * @param values The output to add.
             */
            public Builder addAllOutput(
                    Iterable<String> values) {
                copyOnWrite();
                instance.addAllOutput(values);
                return this;
            }

            /**
             * <pre>
             * 算子的输出信息，用于描述算子的输出数据
             * </pre>
             * <p>
             * <code>repeated string output = 3;</code>
             */
            public Builder clearOutput() {
                copyOnWrite();
                instance.clearOutput();
                return this;
            }

            /**
             * <pre>
             * 算子的输出信息，用于描述算子的输出数据
             * </pre>
             * <p>
             * <code>repeated string output = 3;</code>
             *
             * @param value The bytes of the output to add.
             */
            public Builder addOutputBytes(
                    ByteString value) {
                copyOnWrite();
                instance.addOutputBytes(value);
                return this;
            }

            /**
             * <pre>
             * 算子的参数，用于描述算子的自定义参数
             * </pre>
             * <p>
             * <code>optional .monet.OperatorDef.ArgumentDef arg = 4;</code>
             */
            @Override
            public boolean hasArg() {
                return instance.hasArg();
            }

            /**
             * <pre>
             * 算子的参数，用于描述算子的自定义参数
             * </pre>
             * <p>
             * <code>optional .monet.OperatorDef.ArgumentDef arg = 4;</code>
             */
            @Override
            public ArgumentDef getArg() {
                return instance.getArg();
            }

            /**
             * <pre>
             * 算子的参数，用于描述算子的自定义参数
             * </pre>
             * <p>
             * <code>optional .monet.OperatorDef.ArgumentDef arg = 4;</code>
             */
            public Builder setArg(ArgumentDef value) {
                copyOnWrite();
                instance.setArg(value);
                return this;
            }

            /**
             * <pre>
             * 算子的参数，用于描述算子的自定义参数
             * </pre>
             * <p>
             * <code>optional .monet.OperatorDef.ArgumentDef arg = 4;</code>
             */
            public Builder setArg(
                    ArgumentDef.Builder builderForValue) {
                copyOnWrite();
                instance.setArg(builderForValue);
                return this;
            }

            /**
             * <pre>
             * 算子的参数，用于描述算子的自定义参数
             * </pre>
             * <p>
             * <code>optional .monet.OperatorDef.ArgumentDef arg = 4;</code>
             */
            public Builder mergeArg(ArgumentDef value) {
                copyOnWrite();
                instance.mergeArg(value);
                return this;
            }

            /**
             * <pre>
             * 算子的参数，用于描述算子的自定义参数
             * </pre>
             * <p>
             * <code>optional .monet.OperatorDef.ArgumentDef arg = 4;</code>
             */
            public Builder clearArg() {
                copyOnWrite();
                instance.clearArg();
                return this;
            }

            /**
             * <pre>
             * 算子的输入数据描述信息，用于描述算子的输入数据
             * </pre>
             * <p>
             * <code>repeated .monet.DataDef inputDatas = 5;</code>
             */
            @Override
            public List<DataDef> getInputDatasList() {
                return java.util.Collections.unmodifiableList(
                        instance.getInputDatasList());
            }

            /**
             * <pre>
             * 算子的输入数据描述信息，用于描述算子的输入数据
             * </pre>
             * <p>
             * <code>repeated .monet.DataDef inputDatas = 5;</code>
             */
            @Override
            public int getInputDatasCount() {
                return instance.getInputDatasCount();
            }

            /**
             * <pre>
             * 算子的输入数据描述信息，用于描述算子的输入数据
             * </pre>
             * <p>
             * <code>repeated .monet.DataDef inputDatas = 5;</code>
             */
            @Override
            public DataDef getInputDatas(int index) {
                return instance.getInputDatas(index);
            }

            /**
             * <pre>
             * 算子的输入数据描述信息，用于描述算子的输入数据
             * </pre>
             * <p>
             * <code>repeated .monet.DataDef inputDatas = 5;</code>
             */
            public Builder setInputDatas(
                    int index, DataDef value) {
                copyOnWrite();
                instance.setInputDatas(index, value);
                return this;
            }

            /**
             * <pre>
             * 算子的输入数据描述信息，用于描述算子的输入数据
             * </pre>
             * <p>
             * <code>repeated .monet.DataDef inputDatas = 5;</code>
             */
            public Builder setInputDatas(
                    int index, DataDef.Builder builderForValue) {
                copyOnWrite();
                instance.setInputDatas(index, builderForValue);
                return this;
            }

            /**
             * <pre>
             * 算子的输入数据描述信息，用于描述算子的输入数据
             * </pre>
             * <p>
             * <code>repeated .monet.DataDef inputDatas = 5;</code>
             */
            public Builder addInputDatas(DataDef value) {
                copyOnWrite();
                instance.addInputDatas(value);
                return this;
            }

            /**
             * <pre>
             * 算子的输入数据描述信息，用于描述算子的输入数据
             * </pre>
             * <p>
             * <code>repeated .monet.DataDef inputDatas = 5;</code>
             */
            public Builder addInputDatas(
                    int index, DataDef value) {
                copyOnWrite();
                instance.addInputDatas(index, value);
                return this;
            }

            /**
             * <pre>
             * 算子的输入数据描述信息，用于描述算子的输入数据
             * </pre>
             * <p>
             * <code>repeated .monet.DataDef inputDatas = 5;</code>
             */
            public Builder addInputDatas(
                    DataDef.Builder builderForValue) {
                copyOnWrite();
                instance.addInputDatas(builderForValue);
                return this;
            }

            /**
             * <pre>
             * 算子的输入数据描述信息，用于描述算子的输入数据
             * </pre>
             * <p>
             * <code>repeated .monet.DataDef inputDatas = 5;</code>
             */
            public Builder addInputDatas(
                    int index, DataDef.Builder builderForValue) {
                copyOnWrite();
                instance.addInputDatas(index, builderForValue);
                return this;
            }

            /**
             * <pre>
             * 算子的输入数据描述信息，用于描述算子的输入数据
             * </pre>
             * <p>
             * <code>repeated .monet.DataDef inputDatas = 5;</code>
             */
            public Builder addAllInputDatas(
                    Iterable<? extends DataDef> values) {
                copyOnWrite();
                instance.addAllInputDatas(values);
                return this;
            }

            /**
             * <pre>
             * 算子的输入数据描述信息，用于描述算子的输入数据
             * </pre>
             * <p>
             * <code>repeated .monet.DataDef inputDatas = 5;</code>
             */
            public Builder clearInputDatas() {
                copyOnWrite();
                instance.clearInputDatas();
                return this;
            }

            /**
             * <pre>
             * 算子的输入数据描述信息，用于描述算子的输入数据
             * </pre>
             * <p>
             * <code>repeated .monet.DataDef inputDatas = 5;</code>
             */
            public Builder removeInputDatas(int index) {
                copyOnWrite();
                instance.removeInputDatas(index);
                return this;
            }

            /**
             * <pre>
             * 算子的输出数据描述信息，用于描述算子的输出数据
             * </pre>
             * <p>
             * <code>repeated .monet.DataDef outputDatas = 6;</code>
             */
            @Override
            public List<DataDef> getOutputDatasList() {
                return java.util.Collections.unmodifiableList(
                        instance.getOutputDatasList());
            }

            /**
             * <pre>
             * 算子的输出数据描述信息，用于描述算子的输出数据
             * </pre>
             * <p>
             * <code>repeated .monet.DataDef outputDatas = 6;</code>
             */
            @Override
            public int getOutputDatasCount() {
                return instance.getOutputDatasCount();
            }

            /**
             * <pre>
             * 算子的输出数据描述信息，用于描述算子的输出数据
             * </pre>
             * <p>
             * <code>repeated .monet.DataDef outputDatas = 6;</code>
             */
            @Override
            public DataDef getOutputDatas(int index) {
                return instance.getOutputDatas(index);
            }

            /**
             * <pre>
             * 算子的输出数据描述信息，用于描述算子的输出数据
             * </pre>
             * <p>
             * <code>repeated .monet.DataDef outputDatas = 6;</code>
             */
            public Builder setOutputDatas(
                    int index, DataDef value) {
                copyOnWrite();
                instance.setOutputDatas(index, value);
                return this;
            }

            /**
             * <pre>
             * 算子的输出数据描述信息，用于描述算子的输出数据
             * </pre>
             * <p>
             * <code>repeated .monet.DataDef outputDatas = 6;</code>
             */
            public Builder setOutputDatas(
                    int index, DataDef.Builder builderForValue) {
                copyOnWrite();
                instance.setOutputDatas(index, builderForValue);
                return this;
            }

            /**
             * <pre>
             * 算子的输出数据描述信息，用于描述算子的输出数据
             * </pre>
             * <p>
             * <code>repeated .monet.DataDef outputDatas = 6;</code>
             */
            public Builder addOutputDatas(DataDef value) {
                copyOnWrite();
                instance.addOutputDatas(value);
                return this;
            }

            /**
             * <pre>
             * 算子的输出数据描述信息，用于描述算子的输出数据
             * </pre>
             * <p>
             * <code>repeated .monet.DataDef outputDatas = 6;</code>
             */
            public Builder addOutputDatas(
                    int index, DataDef value) {
                copyOnWrite();
                instance.addOutputDatas(index, value);
                return this;
            }

            /**
             * <pre>
             * 算子的输出数据描述信息，用于描述算子的输出数据
             * </pre>
             * <p>
             * <code>repeated .monet.DataDef outputDatas = 6;</code>
             */
            public Builder addOutputDatas(
                    DataDef.Builder builderForValue) {
                copyOnWrite();
                instance.addOutputDatas(builderForValue);
                return this;
            }

            /**
             * <pre>
             * 算子的输出数据描述信息，用于描述算子的输出数据
             * </pre>
             * <p>
             * <code>repeated .monet.DataDef outputDatas = 6;</code>
             */
            public Builder addOutputDatas(
                    int index, DataDef.Builder builderForValue) {
                copyOnWrite();
                instance.addOutputDatas(index, builderForValue);
                return this;
            }

            /**
             * <pre>
             * 算子的输出数据描述信息，用于描述算子的输出数据
             * </pre>
             * <p>
             * <code>repeated .monet.DataDef outputDatas = 6;</code>
             */
            public Builder addAllOutputDatas(
                    Iterable<? extends DataDef> values) {
                copyOnWrite();
                instance.addAllOutputDatas(values);
                return this;
            }

            /**
             * <pre>
             * 算子的输出数据描述信息，用于描述算子的输出数据
             * </pre>
             * <p>
             * <code>repeated .monet.DataDef outputDatas = 6;</code>
             */
            public Builder clearOutputDatas() {
                copyOnWrite();
                instance.clearOutputDatas();
                return this;
            }

            /**
             * <pre>
             * 算子的输出数据描述信息，用于描述算子的输出数据
             * </pre>
             * <p>
             * <code>repeated .monet.DataDef outputDatas = 6;</code>
             */
            public Builder removeOutputDatas(int index) {
                copyOnWrite();
                instance.removeOutputDatas(index);
                return this;
            }
        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new OperatorDef();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "bitField0_",
                            "name_",
                            "input_",
                            InputDef.class,
                            "output_",
                            "arg_",
                            "inputDatas_",
                            DataDef.class,
                            "outputDatas_",
                            DataDef.class,
                    };
                    String info =
                            "\u0001\u0006\u0000\u0001\u0001\u0006\u0006\u0000\u0004\u0000" +
                                    "\u0001\u1008\u0000\u0002\u001b\u0003\u001a\u0004\u1009\u0001\u0005\u001b\u0006" +
                                    "\u001b";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<OperatorDef> parser = PARSER;
                    if (parser == null) {
                        synchronized (OperatorDef.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<OperatorDef>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        private static final OperatorDef DEFAULT_INSTANCE;

        static {
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = new OperatorDef();
            GeneratedMessageLite.registerDefaultInstance(
                    OperatorDef.class, DEFAULT_INSTANCE);
        }

        public static OperatorDef getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<OperatorDef> PARSER;

        public static com.google.protobuf.Parser<OperatorDef> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * <pre>
         * 算子的参数，用于描述算子的自定义参数
         * Argument
         * </pre>
         * <p>
         * Protobuf type {@code monet.OperatorDef.ArgumentDef}
         */
        public static final class ArgumentDef extends
                GeneratedMessageLite<
                        ArgumentDef, ArgumentDef.Builder> implements
                ArgumentDefOrBuilder {
            private ArgumentDef() {
                name_ = "";
                arg_ = emptyProtobufList();
            }

            private int bitField0_;
            public static final int NAME_FIELD_NUMBER = 1;
            private String name_;

            /**
             * <pre>
             * 属性名
             * </pre>
             * <p>
             * <code>optional string name = 1;</code>
             */
            @Override
            public String getName() {
                return name_;
            }

            /**
             * <pre>
             * 属性名
             * </pre>
             * <p>
             * <code>optional string name = 1;</code>
             */
            @Override
            public ByteString
            getNameBytes() {
                return ByteString.copyFromUtf8(name_);
            }

            /**
             * <pre>
             * 属性名
             * </pre>
             * <p>
             * <code>optional string name = 1;</code>
             *
             * @param value The name to set.
             */
            private void setName(
                    String value) {
                Objects.requireNonNull(value);
                bitField0_ |= 0x00000001;
                name_ = value;
            }

            /**
             * <pre>
             * 属性名
             * </pre>
             * <p>
             * <code>optional string name = 1;</code>
             */
            private void clearName() {
                bitField0_ = (bitField0_ & ~0x00000001);
                name_ = getDefaultInstance().getName();
            }

            /**
             * <pre>
             * 属性名
             * </pre>
             * <p>
             * <code>optional string name = 1;</code>
             *
             * @param value The bytes for name to set.
             */
            private void setNameBytes(
                    ByteString value) {
                Objects.requireNonNull(value);
                bitField0_ |= 0x00000001;
                name_ = value.toStringUtf8();
            }

            /**
             * <pre>
             * 属性名
             * </pre>
             * <p>
             * <code>optional string name = 1;</code>
             */
            @Override
            public boolean hasName() {
                return ((bitField0_ & 0x00000001) != 0);
            }

            public static final int ARG_FIELD_NUMBER = 2;
            private Internal.ProtobufList<Argument> arg_;

            /**
             * <pre>
             * 属性参数列表
             * </pre>
             * <p>
             * <code>repeated .monet.Argument arg = 2;</code>
             */
            @Override
            public List<Argument> getArgList() {
                return arg_;
            }

            /**
             * <pre>
             * 属性参数列表
             * </pre>
             * <p>
             * <code>repeated .monet.Argument arg = 2;</code>
             */
            public List<? extends ArgumentOrBuilder>
            getArgOrBuilderList() {
                return arg_;
            }

            /**
             * <pre>
             * 属性参数列表
             * </pre>
             * <p>
             * <code>repeated .monet.Argument arg = 2;</code>
             */
            @Override
            public int getArgCount() {
                return arg_.size();
            }

            /**
             * <pre>
             * 属性参数列表
             * </pre>
             * <p>
             * <code>repeated .monet.Argument arg = 2;</code>
             */
            @Override
            public Argument getArg(int index) {
                return arg_.get(index);
            }

            /**
             * <pre>
             * 属性参数列表
             * </pre>
             * <p>
             * <code>repeated .monet.Argument arg = 2;</code>
             */
            public ArgumentOrBuilder getArgOrBuilder(
                    int index) {
                return arg_.get(index);
            }

            private void ensureArgIsMutable() {
                if (!arg_.isModifiable()) {
                    arg_ =
                            GeneratedMessageLite.mutableCopy(arg_);
                }
            }

            /**
             * <pre>
             * 属性参数列表
             * </pre>
             * <p>
             * <code>repeated .monet.Argument arg = 2;</code>
             */
            private void setArg(
                    int index, Argument value) {
                Objects.requireNonNull(value);
                ensureArgIsMutable();
                arg_.set(index, value);
            }

            /**
             * <pre>
             * 属性参数列表
             * </pre>
             * <p>
             * <code>repeated .monet.Argument arg = 2;</code>
             */
            private void setArg(
                    int index, Argument.Builder builderForValue) {
                ensureArgIsMutable();
                arg_.set(index, builderForValue.build());
            }

            /**
             * <pre>
             * 属性参数列表
             * </pre>
             * <p>
             * <code>repeated .monet.Argument arg = 2;</code>
             */
            private void addArg(Argument value) {
                Objects.requireNonNull(value);
                ensureArgIsMutable();
                arg_.add(value);
            }

            /**
             * <pre>
             * 属性参数列表
             * </pre>
             * <p>
             * <code>repeated .monet.Argument arg = 2;</code>
             */
            private void addArg(
                    int index, Argument value) {
                Objects.requireNonNull(value);
                ensureArgIsMutable();
                arg_.add(index, value);
            }

            /**
             * <pre>
             * 属性参数列表
             * </pre>
             * <p>
             * <code>repeated .monet.Argument arg = 2;</code>
             */
            private void addArg(
                    Argument.Builder builderForValue) {
                ensureArgIsMutable();
                arg_.add(builderForValue.build());
            }

            /**
             * <pre>
             * 属性参数列表
             * </pre>
             * <p>
             * <code>repeated .monet.Argument arg = 2;</code>
             */
            private void addArg(
                    int index, Argument.Builder builderForValue) {
                ensureArgIsMutable();
                arg_.add(index, builderForValue.build());
            }

            /**
             * <pre>
             * 属性参数列表
             * </pre>
             * <p>
             * <code>repeated .monet.Argument arg = 2;</code>
             */
            private void addAllArg(
                    Iterable<? extends Argument> values) {
                ensureArgIsMutable();
                AbstractMessageLite.addAll(
                        values, arg_);
            }

            /**
             * <pre>
             * 属性参数列表
             * </pre>
             * <p>
             * <code>repeated .monet.Argument arg = 2;</code>
             */
            private void clearArg() {
                arg_ = emptyProtobufList();
            }

            /**
             * <pre>
             * 属性参数列表
             * </pre>
             * <p>
             * <code>repeated .monet.Argument arg = 2;</code>
             */
            private void removeArg(int index) {
                ensureArgIsMutable();
                arg_.remove(index);
            }

            public static ArgumentDef parseFrom(
                    ByteBuffer data)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
            }

            public static ArgumentDef parseFrom(
                    ByteBuffer data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static ArgumentDef parseFrom(
                    ByteString data)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
            }

            public static ArgumentDef parseFrom(
                    ByteString data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static ArgumentDef parseFrom(
                    byte[] data)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
            }

            public static ArgumentDef parseFrom(
                    byte[] data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static ArgumentDef parseFrom(InputStream input)
                    throws IOException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input);
            }

            public static ArgumentDef parseFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static ArgumentDef parseDelimitedFrom(InputStream input)
                    throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static ArgumentDef parseDelimitedFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return parseDelimitedFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static ArgumentDef parseFrom(
                    CodedInputStream input)
                    throws IOException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input);
            }

            public static ArgumentDef parseFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Builder newBuilder() {
                return (Builder) DEFAULT_INSTANCE.createBuilder();
            }

            public static Builder newBuilder(ArgumentDef prototype) {
                return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
            }

            /**
             * <pre>
             * 算子的参数，用于描述算子的自定义参数
             * Argument
             * </pre>
             * <p>
             * Protobuf type {@code monet.OperatorDef.ArgumentDef}
             */
            public static final class Builder extends
                    GeneratedMessageLite.Builder<
                            ArgumentDef, Builder> implements
                    ArgumentDefOrBuilder {
                // Construct using com.tencent.monet.protocol.TPMonetProtocol.OperatorDef.ArgumentDef.newBuilder()
                private Builder() {
                    super(DEFAULT_INSTANCE);
                }


                /**
                 * <pre>
                 * 属性名
                 * </pre>
                 * <p>
                 * <code>optional string name = 1;</code>
                 */
                @Override
                public String getName() {
                    return instance.getName();
                }

                /**
                 * <pre>
                 * 属性名
                 * </pre>
                 * <p>
                 * <code>optional string name = 1;</code>
                 */
                @Override
                public ByteString
                getNameBytes() {
                    return instance.getNameBytes();
                }

                /**
                 * <pre>
                 * 属性名
                 * </pre>
                 * <p>
                 * <code>optional string name = 1;</code>
                 *
                 * @param value The name to set.
                 */
                public Builder setName(
                        String value) {
                    copyOnWrite();
                    instance.setName(value);
                    return this;
                }

                /**
                 * <pre>
                 * 属性名
                 * </pre>
                 * <p>
                 * <code>optional string name = 1;</code>
                 */
                public Builder clearName() {
                    copyOnWrite();
                    instance.clearName();
                    return this;
                }

                /**
                 * <pre>
                 * 属性名
                 * </pre>
                 * <p>
                 * <code>optional string name = 1;</code>
                 *
                 * @param value The bytes for name to set.
                 */
                public Builder setNameBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setNameBytes(value);
                    return this;
                }

                /**
                 * <pre>
                 * 属性名
                 * </pre>
                 * <p>
                 * <code>optional string name = 1;</code>
                 */
                @Override
                public boolean hasName() {
                    return instance.hasName();
                }

                /**
                 * <pre>
                 * 属性参数列表
                 * </pre>
                 * <p>
                 * <code>repeated .monet.Argument arg = 2;</code>
                 */
                @Override
                public List<Argument> getArgList() {
                    return java.util.Collections.unmodifiableList(
                            instance.getArgList());
                }

                /**
                 * <pre>
                 * 属性参数列表
                 * </pre>
                 * <p>
                 * <code>repeated .monet.Argument arg = 2;</code>
                 */
                @Override
                public int getArgCount() {
                    return instance.getArgCount();
                }

                /**
                 * <pre>
                 * 属性参数列表
                 * </pre>
                 * <p>
                 * <code>repeated .monet.Argument arg = 2;</code>
                 */
                @Override
                public Argument getArg(int index) {
                    return instance.getArg(index);
                }

                /**
                 * <pre>
                 * 属性参数列表
                 * </pre>
                 * <p>
                 * <code>repeated .monet.Argument arg = 2;</code>
                 */
                public Builder setArg(
                        int index, Argument value) {
                    copyOnWrite();
                    instance.setArg(index, value);
                    return this;
                }

                /**
                 * <pre>
                 * 属性参数列表
                 * </pre>
                 * <p>
                 * <code>repeated .monet.Argument arg = 2;</code>
                 */
                public Builder setArg(
                        int index, Argument.Builder builderForValue) {
                    copyOnWrite();
                    instance.setArg(index, builderForValue);
                    return this;
                }

                /**
                 * <pre>
                 * 属性参数列表
                 * </pre>
                 * <p>
                 * <code>repeated .monet.Argument arg = 2;</code>
                 */
                public Builder addArg(Argument value) {
                    copyOnWrite();
                    instance.addArg(value);
                    return this;
                }

                /**
                 * <pre>
                 * 属性参数列表
                 * </pre>
                 * <p>
                 * <code>repeated .monet.Argument arg = 2;</code>
                 */
                public Builder addArg(
                        int index, Argument value) {
                    copyOnWrite();
                    instance.addArg(index, value);
                    return this;
                }

                /**
                 * <pre>
                 * 属性参数列表
                 * </pre>
                 * <p>
                 * <code>repeated .monet.Argument arg = 2;</code>
                 */
                public Builder addArg(
                        Argument.Builder builderForValue) {
                    copyOnWrite();
                    instance.addArg(builderForValue);
                    return this;
                }

                /**
                 * <pre>
                 * 属性参数列表
                 * </pre>
                 * <p>
                 * <code>repeated .monet.Argument arg = 2;</code>
                 */
                public Builder addArg(
                        int index, Argument.Builder builderForValue) {
                    copyOnWrite();
                    instance.addArg(index, builderForValue);
                    return this;
                }

                /**
                 * <pre>
                 * 属性参数列表
                 * </pre>
                 * <p>
                 * <code>repeated .monet.Argument arg = 2;</code>
                 */
                public Builder addAllArg(
                        Iterable<? extends Argument> values) {
                    copyOnWrite();
                    instance.addAllArg(values);
                    return this;
                }

                /**
                 * <pre>
                 * 属性参数列表
                 * </pre>
                 * <p>
                 * <code>repeated .monet.Argument arg = 2;</code>
                 */
                public Builder clearArg() {
                    copyOnWrite();
                    instance.clearArg();
                    return this;
                }

                /**
                 * <pre>
                 * 属性参数列表
                 * </pre>
                 * <p>
                 * <code>repeated .monet.Argument arg = 2;</code>
                 */
                public Builder removeArg(int index) {
                    copyOnWrite();
                    instance.removeArg(index);
                    return this;
                }
            }

            @Override
            @SuppressWarnings({"unchecked", "fallthrough"})
            protected final Object dynamicMethod(
                    MethodToInvoke method,
                    Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE: {
                        return new ArgumentDef();
                    }
                    case NEW_BUILDER: {
                        return new Builder();
                    }
                    case BUILD_MESSAGE_INFO: {
                        Object[] objects = new Object[]{
                                "bitField0_",
                                "name_",
                                "arg_",
                                Argument.class,
                        };
                        String info =
                                "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0001\u0000" +
                                        "\u0001\u1008\u0000\u0002\u001b";
                        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                    }
                    case GET_DEFAULT_INSTANCE: {
                        return DEFAULT_INSTANCE;
                    }
                    case GET_PARSER: {
                        com.google.protobuf.Parser<ArgumentDef> parser = PARSER;
                        if (parser == null) {
                            synchronized (ArgumentDef.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    parser =
                                            new DefaultInstanceBasedParser<ArgumentDef>(
                                                    DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            }
                        }
                        return parser;
                    }
                    case GET_MEMOIZED_IS_INITIALIZED: {
                        return (byte) 1;
                    }
                    case SET_MEMOIZED_IS_INITIALIZED: {
                        return null;
                    }
                }
                throw new UnsupportedOperationException();
            }


            private static final ArgumentDef DEFAULT_INSTANCE;

            static {
                // New instances are implicitly immutable so no need to make
                // immutable.
                DEFAULT_INSTANCE = new ArgumentDef();
                GeneratedMessageLite.registerDefaultInstance(
                        ArgumentDef.class, DEFAULT_INSTANCE);
            }

            public static ArgumentDef getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            private static volatile com.google.protobuf.Parser<ArgumentDef> PARSER;

            public static com.google.protobuf.Parser<ArgumentDef> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }
        }

        public interface ArgumentDefOrBuilder extends
                MessageLiteOrBuilder {

            /**
             * <pre>
             * 属性名
             * </pre>
             * <p>
             * <code>optional string name = 1;</code>
             */
            String getName();

            /**
             * <pre>
             * 属性名
             * </pre>
             * <p>
             * <code>optional string name = 1;</code>
             */
            ByteString
            getNameBytes();

            /**
             * <pre>
             * 属性名
             * </pre>
             * <p>
             * <code>optional string name = 1;</code>
             */
            boolean hasName();

            /**
             * <pre>
             * 属性参数列表
             * </pre>
             * <p>
             * <code>repeated .monet.Argument arg = 2;</code>
             */
            List<Argument>
            getArgList();

            /**
             * <pre>
             * 属性参数列表
             * </pre>
             * <p>
             * <code>repeated .monet.Argument arg = 2;</code>
             */
            Argument getArg(int index);

            /**
             * <pre>
             * 属性参数列表
             * </pre>
             * <p>
             * <code>repeated .monet.Argument arg = 2;</code>
             */
            int getArgCount();
        }

        /**
         * <pre>
         * 算子的输入信息
         * InputDef
         * </pre>
         * <p>
         * Protobuf type {@code monet.OperatorDef.InputDef}
         */
        public static final class InputDef extends
                GeneratedMessageLite<
                        InputDef, InputDef.Builder> implements
                InputDefOrBuilder {
            private InputDef() {
                name_ = "";
            }

            private int bitField0_;
            public static final int NAME_FIELD_NUMBER = 1;
            private String name_;

            /**
             * <pre>
             * 输入数据名称，标记输入数据的来源
             * </pre>
             * <p>
             * <code>optional string name = 1;</code>
             */
            @Override
            public String getName() {
                return name_;
            }

            /**
             * <pre>
             * 输入数据名称，标记输入数据的来源
             * </pre>
             * <p>
             * <code>optional string name = 1;</code>
             */
            @Override
            public ByteString
            getNameBytes() {
                return ByteString.copyFromUtf8(name_);
            }

            /**
             * <pre>
             * 输入数据名称，标记输入数据的来源
             * </pre>
             * <p>
             * <code>optional string name = 1;</code>
             *
             * @param value The name to set.
             */
            private void setName(
                    String value) {
                Objects.requireNonNull(value);
                bitField0_ |= 0x00000001;
                name_ = value;
            }

            /**
             * <pre>
             * 输入数据名称，标记输入数据的来源
             * </pre>
             * <p>
             * <code>optional string name = 1;</code>
             */
            private void clearName() {
                bitField0_ = (bitField0_ & ~0x00000001);
                name_ = getDefaultInstance().getName();
            }

            /**
             * <pre>
             * 输入数据名称，标记输入数据的来源
             * </pre>
             * <p>
             * <code>optional string name = 1;</code>
             *
             * @param value The bytes for name to set.
             */
            private void setNameBytes(
                    ByteString value) {
                Objects.requireNonNull(value);
                bitField0_ |= 0x00000001;
                name_ = value.toStringUtf8();
            }

            /**
             * <pre>
             * 输入数据名称，标记输入数据的来源
             * </pre>
             * <p>
             * <code>optional string name = 1;</code>
             */
            @Override
            public boolean hasName() {
                return ((bitField0_ & 0x00000001) != 0);
            }

            public static final int INDEX_FIELD_NUMBER = 2;
            private long index_;

            /**
             * <pre>
             * 输入数据使用索引
             * </pre>
             * <p>
             * <code>optional int64 index = 2;</code>
             */
            @Override
            public boolean hasIndex() {
                return ((bitField0_ & 0x00000002) != 0);
            }

            /**
             * <pre>
             * 输入数据使用索引
             * </pre>
             * <p>
             * <code>optional int64 index = 2;</code>
             */
            @Override
            public long getIndex() {
                return index_;
            }

            /**
             * <pre>
             * 输入数据使用索引
             * </pre>
             * <p>
             * <code>optional int64 index = 2;</code>
             *
             * @param value The index to set.
             */
            private void setIndex(long value) {
                bitField0_ |= 0x00000002;
                index_ = value;
            }

            /**
             * <pre>
             * 输入数据使用索引
             * </pre>
             * <p>
             * <code>optional int64 index = 2;</code>
             */
            private void clearIndex() {
                bitField0_ = (bitField0_ & ~0x00000002);
                index_ = 0L;
            }

            public static InputDef parseFrom(
                    ByteBuffer data)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
            }

            public static InputDef parseFrom(
                    ByteBuffer data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static InputDef parseFrom(
                    ByteString data)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
            }

            public static InputDef parseFrom(
                    ByteString data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static InputDef parseFrom(
                    byte[] data)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
            }

            public static InputDef parseFrom(
                    byte[] data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static InputDef parseFrom(InputStream input)
                    throws IOException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input);
            }

            public static InputDef parseFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static InputDef parseDelimitedFrom(InputStream input)
                    throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static InputDef parseDelimitedFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return parseDelimitedFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static InputDef parseFrom(
                    CodedInputStream input)
                    throws IOException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input);
            }

            public static InputDef parseFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Builder newBuilder() {
                return (Builder) DEFAULT_INSTANCE.createBuilder();
            }

            public static Builder newBuilder(InputDef prototype) {
                return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
            }

            /**
             * <pre>
             * 算子的输入信息
             * InputDef
             * </pre>
             * <p>
             * Protobuf type {@code monet.OperatorDef.InputDef}
             */
            public static final class Builder extends
                    GeneratedMessageLite.Builder<
                            InputDef, Builder> implements
                    InputDefOrBuilder {
                // Construct using com.tencent.monet.protocol.TPMonetProtocol.OperatorDef.InputDef.newBuilder()
                private Builder() {
                    super(DEFAULT_INSTANCE);
                }


                /**
                 * <pre>
                 * 输入数据名称，标记输入数据的来源
                 * </pre>
                 * <p>
                 * <code>optional string name = 1;</code>
                 */
                @Override
                public String getName() {
                    return instance.getName();
                }

                /**
                 * <pre>
                 * 输入数据名称，标记输入数据的来源
                 * </pre>
                 * <p>
                 * <code>optional string name = 1;</code>
                 */
                @Override
                public ByteString
                getNameBytes() {
                    return instance.getNameBytes();
                }

                /**
                 * <pre>
                 * 输入数据名称，标记输入数据的来源
                 * </pre>
                 * <p>
                 * <code>optional string name = 1;</code>
                 *
                 * @param value The name to set.
                 */
                public Builder setName(
                        String value) {
                    copyOnWrite();
                    instance.setName(value);
                    return this;
                }

                /**
                 * <pre>
                 * 输入数据名称，标记输入数据的来源
                 * </pre>
                 * <p>
                 * <code>optional string name = 1;</code>
                 */
                public Builder clearName() {
                    copyOnWrite();
                    instance.clearName();
                    return this;
                }

                /**
                 * <pre>
                 * 输入数据名称，标记输入数据的来源
                 * </pre>
                 * <p>
                 * <code>optional string name = 1;</code>
                 *
                 * @param value The bytes for name to set.
                 */
                public Builder setNameBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setNameBytes(value);
                    return this;
                }

                /**
                 * <pre>
                 * 输入数据名称，标记输入数据的来源
                 * </pre>
                 * <p>
                 * <code>optional string name = 1;</code>
                 */
                @Override
                public boolean hasName() {
                    return instance.hasName();
                }

                /**
                 * <pre>
                 * 输入数据使用索引
                 * </pre>
                 * <p>
                 * <code>optional int64 index = 2;</code>
                 */
                @Override
                public boolean hasIndex() {
                    return instance.hasIndex();
                }

                /**
                 * <pre>
                 * 输入数据使用索引
                 * </pre>
                 * <p>
                 * <code>optional int64 index = 2;</code>
                 */
                @Override
                public long getIndex() {
                    return instance.getIndex();
                }

                /**
                 * <pre>
                 * 输入数据使用索引
                 * </pre>
                 * <p>
                 * <code>optional int64 index = 2;</code>
                 *
                 * @param value The index to set.
                 */
                public Builder setIndex(long value) {
                    copyOnWrite();
                    instance.setIndex(value);
                    return this;
                }

                /**
                 * <pre>
                 * 输入数据使用索引
                 * </pre>
                 * <p>
                 * <code>optional int64 index = 2;</code>
                 */
                public Builder clearIndex() {
                    copyOnWrite();
                    instance.clearIndex();
                    return this;
                }
            }

            @Override
            @SuppressWarnings({"unchecked", "fallthrough"})
            protected final Object dynamicMethod(
                    MethodToInvoke method,
                    Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE: {
                        return new InputDef();
                    }
                    case NEW_BUILDER: {
                        return new Builder();
                    }
                    case BUILD_MESSAGE_INFO: {
                        Object[] objects = new Object[]{
                                "bitField0_",
                                "name_",
                                "index_",
                        };
                        String info =
                                "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000" +
                                        "\u0001\u1008\u0000\u0002\u1002\u0001";
                        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                    }
                    case GET_DEFAULT_INSTANCE: {
                        return DEFAULT_INSTANCE;
                    }
                    case GET_PARSER: {
                        com.google.protobuf.Parser<InputDef> parser = PARSER;
                        if (parser == null) {
                            synchronized (InputDef.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    parser =
                                            new DefaultInstanceBasedParser<InputDef>(
                                                    DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            }
                        }
                        return parser;
                    }
                    case GET_MEMOIZED_IS_INITIALIZED: {
                        return (byte) 1;
                    }
                    case SET_MEMOIZED_IS_INITIALIZED: {
                        return null;
                    }
                }
                throw new UnsupportedOperationException();
            }


            private static final InputDef DEFAULT_INSTANCE;

            static {
                // New instances are implicitly immutable so no need to make
                // immutable.
                DEFAULT_INSTANCE = new InputDef();
                GeneratedMessageLite.registerDefaultInstance(
                        InputDef.class, DEFAULT_INSTANCE);
            }

            public static InputDef getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            private static volatile com.google.protobuf.Parser<InputDef> PARSER;

            public static com.google.protobuf.Parser<InputDef> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }
        }

        public interface InputDefOrBuilder extends
                MessageLiteOrBuilder {

            /**
             * <pre>
             * 输入数据名称，标记输入数据的来源
             * </pre>
             * <p>
             * <code>optional string name = 1;</code>
             */
            String getName();

            /**
             * <pre>
             * 输入数据名称，标记输入数据的来源
             * </pre>
             * <p>
             * <code>optional string name = 1;</code>
             */
            ByteString
            getNameBytes();

            /**
             * <pre>
             * 输入数据名称，标记输入数据的来源
             * </pre>
             * <p>
             * <code>optional string name = 1;</code>
             */
            boolean hasName();

            /**
             * <pre>
             * 输入数据使用索引
             * </pre>
             * <p>
             * <code>optional int64 index = 2;</code>
             */
            boolean hasIndex();

            /**
             * <pre>
             * 输入数据使用索引
             * </pre>
             * <p>
             * <code>optional int64 index = 2;</code>
             */
            long getIndex();
        }
    }

    public interface OperatorDefOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <pre>
         * 算子的名字
         * </pre>
         * <p>
         * <code>optional string name = 1;</code>
         */
        String getName();

        /**
         * <pre>
         * 算子的名字
         * </pre>
         * <p>
         * <code>optional string name = 1;</code>
         */
        ByteString
        getNameBytes();

        /**
         * <pre>
         * 算子的名字
         * </pre>
         * <p>
         * <code>optional string name = 1;</code>
         */
        boolean hasName();

        /**
         * <pre>
         * 算子的输入信息，用于描述算子的输入数据
         * </pre>
         * <p>
         * <code>repeated .monet.OperatorDef.InputDef input = 2;</code>
         */
        List<OperatorDef.InputDef>
        getInputList();

        /**
         * <pre>
         * 算子的输入信息，用于描述算子的输入数据
         * </pre>
         * <p>
         * <code>repeated .monet.OperatorDef.InputDef input = 2;</code>
         */
        OperatorDef.InputDef getInput(int index);

        /**
         * <pre>
         * 算子的输入信息，用于描述算子的输入数据
         * </pre>
         * <p>
         * <code>repeated .monet.OperatorDef.InputDef input = 2;</code>
         */
        int getInputCount();

        /**
         * <pre>
         * 算子的输出信息，用于描述算子的输出数据
         * </pre>
         * <p>
         * <code>repeated string output = 3;</code>
         */
        List<String>
        getOutputList();

        /**
         * <pre>
         * 算子的输出信息，用于描述算子的输出数据
         * </pre>
         * <p>
         * <code>repeated string output = 3;</code>
         */
        int getOutputCount();

        /**
         * <pre>
         * 算子的输出信息，用于描述算子的输出数据
         * </pre>
         * <p>
         * <code>repeated string output = 3;</code>
         */
        String getOutput(int index);

        /**
         * <pre>
         * 算子的输出信息，用于描述算子的输出数据
         * </pre>
         * <p>
         * <code>repeated string output = 3;</code>
         */
        ByteString
        getOutputBytes(int index);

        /**
         * <pre>
         * 算子的参数，用于描述算子的自定义参数
         * </pre>
         * <p>
         * <code>optional .monet.OperatorDef.ArgumentDef arg = 4;</code>
         */
        boolean hasArg();

        /**
         * <pre>
         * 算子的参数，用于描述算子的自定义参数
         * </pre>
         * <p>
         * <code>optional .monet.OperatorDef.ArgumentDef arg = 4;</code>
         */
        OperatorDef.ArgumentDef getArg();

        /**
         * <pre>
         * 算子的输入数据描述信息，用于描述算子的输入数据
         * </pre>
         * <p>
         * <code>repeated .monet.DataDef inputDatas = 5;</code>
         */
        List<DataDef>
        getInputDatasList();

        /**
         * <pre>
         * 算子的输入数据描述信息，用于描述算子的输入数据
         * </pre>
         * <p>
         * <code>repeated .monet.DataDef inputDatas = 5;</code>
         */
        DataDef getInputDatas(int index);

        /**
         * <pre>
         * 算子的输入数据描述信息，用于描述算子的输入数据
         * </pre>
         * <p>
         * <code>repeated .monet.DataDef inputDatas = 5;</code>
         */
        int getInputDatasCount();

        /**
         * <pre>
         * 算子的输出数据描述信息，用于描述算子的输出数据
         * </pre>
         * <p>
         * <code>repeated .monet.DataDef outputDatas = 6;</code>
         */
        List<DataDef>
        getOutputDatasList();

        /**
         * <pre>
         * 算子的输出数据描述信息，用于描述算子的输出数据
         * </pre>
         * <p>
         * <code>repeated .monet.DataDef outputDatas = 6;</code>
         */
        DataDef getOutputDatas(int index);

        /**
         * <pre>
         * 算子的输出数据描述信息，用于描述算子的输出数据
         * </pre>
         * <p>
         * <code>repeated .monet.DataDef outputDatas = 6;</code>
         */
        int getOutputDatasCount();
    }

    /**
     * <pre>
     * 输入输出数据信息，记录了数据的名称、索引以及数据的格式等
     * </pre>
     * <p>
     * Protobuf type {@code monet.DataDef}
     */
    public static final class DataDef extends
            GeneratedMessageLite<
                    DataDef, DataDef.Builder> implements
            DataDefOrBuilder {
        private DataDef() {
            name_ = "";
            format_ = 0;
        }

        /**
         * <pre>
         * 数据所在硬件类型
         * </pre>
         * <p>
         * Protobuf enum {@code monet.DataDef.DataType}
         */
        public enum DataType
                implements Internal.EnumLite {
            /**
             * <pre>
             * 设备端，在OPENGL/METAL加速过程中输出此类型数据
             * </pre>
             * <p>
             * <code>GLTexture = 0;</code>
             */
            GLTexture(0),
            /**
             * <code>MetalTexture = 1;</code>
             */
            MetalTexture(1),
            /**
             * <pre>
             * 内存数据，可直接被CPU访问
             * </pre>
             * <p>
             * <code>RAW = 2;</code>
             */
            RAW(2),
            ;

            /**
             * <pre>
             * 设备端，在OPENGL/METAL加速过程中输出此类型数据
             * </pre>
             * <p>
             * <code>GLTexture = 0;</code>
             */
            public static final int GLTexture_VALUE = 0;
            /**
             * <code>MetalTexture = 1;</code>
             */
            public static final int MetalTexture_VALUE = 1;
            /**
             * <pre>
             * 内存数据，可直接被CPU访问
             * </pre>
             * <p>
             * <code>RAW = 2;</code>
             */
            public static final int RAW_VALUE = 2;

            @Override
            public final int getNumber() {
                return value;
            }

            /**
             * @param value The number of the enum to look for.
             * @return The enum associated with the given number.
             * @deprecated Use {@link #forNumber(int)} instead.
             */
            @Deprecated
            public static DataType valueOf(int value) {
                return forNumber(value);
            }

            public static DataType forNumber(int value) {
                switch (value) {
                    case 0:
                        return GLTexture;
                    case 1:
                        return MetalTexture;
                    case 2:
                        return RAW;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<DataType>
            internalGetValueMap() {
                return internalValueMap;
            }

            private static final Internal.EnumLiteMap<
                    DataType> internalValueMap =
                    new Internal.EnumLiteMap<DataType>() {
                        @Override
                        public DataType findValueByNumber(int number) {
                            return DataType.forNumber(number);
                        }
                    };

            public static Internal.EnumVerifier
            internalGetVerifier() {
                return DataTypeVerifier.INSTANCE;
            }

            private static final class DataTypeVerifier implements
                    Internal.EnumVerifier {
                static final Internal.EnumVerifier INSTANCE =
                        new DataTypeVerifier();

                @Override
                public boolean isInRange(int number) {
                    return DataType.forNumber(number) != null;
                }
            }

            private final int value;

            private DataType(int value) {
                this.value = value;
            }
        }

        /**
         * <pre>
         * 输入数据格式
         * </pre>
         * <p>
         * Protobuf enum {@code monet.DataDef.DataFormat}
         */
        public enum DataFormat
                implements Internal.EnumLite {
            /**
             * <code>RGBA8888 = 0;</code>
             */
            RGBA8888(0),
            /**
             * <code>R8 = 1;</code>
             */
            R8(1),
            /**
             * <code>RG8 = 2;</code>
             */
            RG8(2),
            /**
             * <code>RGBA32F = 3;</code>
             */
            RGBA32F(3),
            ;

            /**
             * <code>RGBA8888 = 0;</code>
             */
            public static final int RGBA8888_VALUE = 0;
            /**
             * <code>R8 = 1;</code>
             */
            public static final int R8_VALUE = 1;
            /**
             * <code>RG8 = 2;</code>
             */
            public static final int RG8_VALUE = 2;
            /**
             * <code>RGBA32F = 3;</code>
             */
            public static final int RGBA32F_VALUE = 3;

            @Override
            public final int getNumber() {
                return value;
            }

            /**
             * @param value The number of the enum to look for.
             * @return The enum associated with the given number.
             * @deprecated Use {@link #forNumber(int)} instead.
             */
            @Deprecated
            public static DataFormat valueOf(int value) {
                return forNumber(value);
            }

            public static DataFormat forNumber(int value) {
                switch (value) {
                    case 0:
                        return RGBA8888;
                    case 1:
                        return R8;
                    case 2:
                        return RG8;
                    case 3:
                        return RGBA32F;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<DataFormat>
            internalGetValueMap() {
                return internalValueMap;
            }

            private static final Internal.EnumLiteMap<
                    DataFormat> internalValueMap =
                    new Internal.EnumLiteMap<DataFormat>() {
                        @Override
                        public DataFormat findValueByNumber(int number) {
                            return DataFormat.forNumber(number);
                        }
                    };

            public static Internal.EnumVerifier
            internalGetVerifier() {
                return DataFormatVerifier.INSTANCE;
            }

            private static final class DataFormatVerifier implements
                    Internal.EnumVerifier {
                static final Internal.EnumVerifier INSTANCE =
                        new DataFormatVerifier();

                @Override
                public boolean isInRange(int number) {
                    return DataFormat.forNumber(number) != null;
                }
            }

            private final int value;

            private DataFormat(int value) {
                this.value = value;
            }
        }

        private int bitField0_;
        public static final int NAME_FIELD_NUMBER = 1;
        private String name_;

        /**
         * <pre>
         * 数据名称
         * </pre>
         * <p>
         * <code>optional string name = 1;</code>
         */
        @Override
        public String getName() {
            return name_;
        }

        /**
         * <pre>
         * 数据名称
         * </pre>
         * <p>
         * <code>optional string name = 1;</code>
         */
        @Override
        public ByteString
        getNameBytes() {
            return ByteString.copyFromUtf8(name_);
        }

        /**
         * <pre>
         * 数据名称
         * </pre>
         * <p>
         * <code>optional string name = 1;</code>
         *
         * @param value The name to set.
         */
        private void setName(
                String value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000001;
            name_ = value;
        }

        /**
         * <pre>
         * 数据名称
         * </pre>
         * <p>
         * <code>optional string name = 1;</code>
         */
        private void clearName() {
            bitField0_ = (bitField0_ & ~0x00000001);
            name_ = getDefaultInstance().getName();
        }

        /**
         * <pre>
         * 数据名称
         * </pre>
         * <p>
         * <code>optional string name = 1;</code>
         *
         * @param value The bytes for name to set.
         */
        private void setNameBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000001;
            name_ = value.toStringUtf8();
        }

        /**
         * <pre>
         * 数据名称
         * </pre>
         * <p>
         * <code>optional string name = 1;</code>
         */
        @Override
        public boolean hasName() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        public static final int INDEX_FIELD_NUMBER = 2;
        private long index_;

        /**
         * <pre>
         * 数据使用索引
         * </pre>
         * <p>
         * <code>optional int64 index = 2;</code>
         */
        @Override
        public boolean hasIndex() {
            return ((bitField0_ & 0x00000002) != 0);
        }

        /**
         * <pre>
         * 数据使用索引
         * </pre>
         * <p>
         * <code>optional int64 index = 2;</code>
         */
        @Override
        public long getIndex() {
            return index_;
        }

        /**
         * <pre>
         * 数据使用索引
         * </pre>
         * <p>
         * <code>optional int64 index = 2;</code>
         *
         * @param value The index to set.
         */
        private void setIndex(long value) {
            bitField0_ |= 0x00000002;
            index_ = value;
        }

        /**
         * <pre>
         * 数据使用索引
         * </pre>
         * <p>
         * <code>optional int64 index = 2;</code>
         */
        private void clearIndex() {
            bitField0_ = (bitField0_ & ~0x00000002);
            index_ = 0L;
        }

        public static final int FORMAT_FIELD_NUMBER = 3;
        private int format_;

        /**
         * <pre>
         * 数据格式
         * </pre>
         * <p>
         * <code>optional .monet.DataDef.DataFormat format = 3;</code>
         */
        @Override
        public boolean hasFormat() {
            return ((bitField0_ & 0x00000004) != 0);
        }

        /**
         * <pre>
         * 数据格式
         * </pre>
         * <p>
         * <code>optional .monet.DataDef.DataFormat format = 3;</code>
         */
        @Override
        public DataFormat getFormat() {
            DataFormat result = DataFormat.forNumber(format_);
            return result == null ? DataFormat.RGBA8888 : result;
        }

        /**
         * <pre>
         * 数据格式
         * </pre>
         * <p>
         * <code>optional .monet.DataDef.DataFormat format = 3;</code>
         *
         * @param value The format to set.
         */
        private void setFormat(DataFormat value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000004;
            format_ = value.getNumber();
        }

        /**
         * <pre>
         * 数据格式
         * </pre>
         * <p>
         * <code>optional .monet.DataDef.DataFormat format = 3;</code>
         */
        private void clearFormat() {
            bitField0_ = (bitField0_ & ~0x00000004);
            format_ = 0;
        }

        public static DataDef parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static DataDef parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DataDef parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static DataDef parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DataDef parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static DataDef parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DataDef parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static DataDef parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DataDef parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static DataDef parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DataDef parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static DataDef parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(DataDef prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * <pre>
         * 输入输出数据信息，记录了数据的名称、索引以及数据的格式等
         * </pre>
         * <p>
         * Protobuf type {@code monet.DataDef}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        DataDef, Builder> implements
                DataDefOrBuilder {
            // Construct using com.tencent.monet.protocol.TPMonetProtocol.DataDef.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             * 数据名称
             * </pre>
             * <p>
             * <code>optional string name = 1;</code>
             */
            @Override
            public String getName() {
                return instance.getName();
            }

            /**
             * <pre>
             * 数据名称
             * </pre>
             * <p>
             * <code>optional string name = 1;</code>
             */
            @Override
            public ByteString
            getNameBytes() {
                return instance.getNameBytes();
            }

            /**
             * <pre>
             * 数据名称
             * </pre>
             * <p>
             * <code>optional string name = 1;</code>
             *
             * @param value The name to set.
             */
            public Builder setName(
                    String value) {
                copyOnWrite();
                instance.setName(value);
                return this;
            }

            /**
             * <pre>
             * 数据名称
             * </pre>
             * <p>
             * <code>optional string name = 1;</code>
             */
            public Builder clearName() {
                copyOnWrite();
                instance.clearName();
                return this;
            }

            /**
             * <pre>
             * 数据名称
             * </pre>
             * <p>
             * <code>optional string name = 1;</code>
             *
             * @param value The bytes for name to set.
             */
            public Builder setNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setNameBytes(value);
                return this;
            }

            /**
             * <pre>
             * 数据名称
             * </pre>
             * <p>
             * <code>optional string name = 1;</code>
             */
            @Override
            public boolean hasName() {
                return instance.hasName();
            }

            /**
             * <pre>
             * 数据使用索引
             * </pre>
             * <p>
             * <code>optional int64 index = 2;</code>
             */
            @Override
            public boolean hasIndex() {
                return instance.hasIndex();
            }

            /**
             * <pre>
             * 数据使用索引
             * </pre>
             * <p>
             * <code>optional int64 index = 2;</code>
             */
            @Override
            public long getIndex() {
                return instance.getIndex();
            }

            /**
             * <pre>
             * 数据使用索引
             * </pre>
             * <p>
             * <code>optional int64 index = 2;</code>
             *
             * @param value The index to set.
             */
            public Builder setIndex(long value) {
                copyOnWrite();
                instance.setIndex(value);
                return this;
            }

            /**
             * <pre>
             * 数据使用索引
             * </pre>
             * <p>
             * <code>optional int64 index = 2;</code>
             */
            public Builder clearIndex() {
                copyOnWrite();
                instance.clearIndex();
                return this;
            }

            /**
             * <pre>
             * 数据格式
             * </pre>
             * <p>
             * <code>optional .monet.DataDef.DataFormat format = 3;</code>
             */
            @Override
            public boolean hasFormat() {
                return instance.hasFormat();
            }

            /**
             * <pre>
             * 数据格式
             * </pre>
             * <p>
             * <code>optional .monet.DataDef.DataFormat format = 3;</code>
             */
            @Override
            public DataFormat getFormat() {
                return instance.getFormat();
            }

            /**
             * <pre>
             * 数据格式
             * </pre>
             * <p>
             * <code>optional .monet.DataDef.DataFormat format = 3;</code>
             *
             * @param value The format to set.
             */
            public Builder setFormat(DataFormat value) {
                copyOnWrite();
                instance.setFormat(value);
                return this;
            }

            /**
             * <pre>
             * 数据格式
             * </pre>
             * <p>
             * <code>optional .monet.DataDef.DataFormat format = 3;</code>
             */
            public Builder clearFormat() {
                copyOnWrite();
                instance.clearFormat();
                return this;
            }
        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new DataDef();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "bitField0_",
                            "name_",
                            "index_",
                            "format_",
                            DataFormat.internalGetVerifier(),
                    };
                    String info =
                            "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000" +
                                    "\u0001\u1008\u0000\u0002\u1002\u0001\u0003\u100c\u0002";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<DataDef> parser = PARSER;
                    if (parser == null) {
                        synchronized (DataDef.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<DataDef>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        private static final DataDef DEFAULT_INSTANCE;

        static {
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = new DataDef();
            GeneratedMessageLite.registerDefaultInstance(
                    DataDef.class, DEFAULT_INSTANCE);
        }

        public static DataDef getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<DataDef> PARSER;

        public static com.google.protobuf.Parser<DataDef> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface DataDefOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <pre>
         * 数据名称
         * </pre>
         * <p>
         * <code>optional string name = 1;</code>
         */
        String getName();

        /**
         * <pre>
         * 数据名称
         * </pre>
         * <p>
         * <code>optional string name = 1;</code>
         */
        ByteString
        getNameBytes();

        /**
         * <pre>
         * 数据名称
         * </pre>
         * <p>
         * <code>optional string name = 1;</code>
         */
        boolean hasName();

        /**
         * <pre>
         * 数据使用索引
         * </pre>
         * <p>
         * <code>optional int64 index = 2;</code>
         */
        boolean hasIndex();

        /**
         * <pre>
         * 数据使用索引
         * </pre>
         * <p>
         * <code>optional int64 index = 2;</code>
         */
        long getIndex();

        /**
         * <pre>
         * 数据格式
         * </pre>
         * <p>
         * <code>optional .monet.DataDef.DataFormat format = 3;</code>
         */
        boolean hasFormat();

        /**
         * <pre>
         * 数据格式
         * </pre>
         * <p>
         * <code>optional .monet.DataDef.DataFormat format = 3;</code>
         */
        DataDef.DataFormat getFormat();
    }

    /**
     * <pre>
     * 算子的参数，用于描述算子的自定义参数
     * Argument
     * </pre>
     * <p>
     * Protobuf type {@code monet.Argument}
     */
    public static final class Argument extends
            GeneratedMessageLite<
                    Argument, Argument.Builder> implements
            ArgumentOrBuilder {
        private Argument() {
            name_ = "";
            s_ = ByteString.EMPTY;
            str_ = "";
            floats_ = emptyFloatList();
            ints_ = emptyLongList();
        }

        private int bitField0_;
        public static final int NAME_FIELD_NUMBER = 1;
        private String name_;

        /**
         * <pre>
         * 属性名
         * </pre>
         * <p>
         * <code>optional string name = 1;</code>
         */
        @Override
        public String getName() {
            return name_;
        }

        /**
         * <pre>
         * 属性名
         * </pre>
         * <p>
         * <code>optional string name = 1;</code>
         */
        @Override
        public ByteString
        getNameBytes() {
            return ByteString.copyFromUtf8(name_);
        }

        /**
         * <pre>
         * 属性名
         * </pre>
         * <p>
         * <code>optional string name = 1;</code>
         *
         * @param value The name to set.
         */
        private void setName(
                String value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000001;
            name_ = value;
        }

        /**
         * <pre>
         * 属性名
         * </pre>
         * <p>
         * <code>optional string name = 1;</code>
         */
        private void clearName() {
            bitField0_ = (bitField0_ & ~0x00000001);
            name_ = getDefaultInstance().getName();
        }

        /**
         * <pre>
         * 属性名
         * </pre>
         * <p>
         * <code>optional string name = 1;</code>
         *
         * @param value The bytes for name to set.
         */
        private void setNameBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000001;
            name_ = value.toStringUtf8();
        }

        /**
         * <pre>
         * 属性名
         * </pre>
         * <p>
         * <code>optional string name = 1;</code>
         */
        @Override
        public boolean hasName() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        public static final int F_FIELD_NUMBER = 2;
        private float f_;

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>optional float f = 2 [default = 0];</code>
         */
        @Override
        public boolean hasF() {
            return ((bitField0_ & 0x00000002) != 0);
        }

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>optional float f = 2 [default = 0];</code>
         */
        @Override
        public float getF() {
            return f_;
        }

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>optional float f = 2 [default = 0];</code>
         *
         * @param value The f to set.
         */
        private void setF(float value) {
            bitField0_ |= 0x00000002;
            f_ = value;
        }

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>optional float f = 2 [default = 0];</code>
         */
        private void clearF() {
            bitField0_ = (bitField0_ & ~0x00000002);
            f_ = 0F;
        }

        public static final int I_FIELD_NUMBER = 3;
        private long i_;

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>optional int64 i = 3 [default = 0];</code>
         */
        @Override
        public boolean hasI() {
            return ((bitField0_ & 0x00000004) != 0);
        }

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>optional int64 i = 3 [default = 0];</code>
         */
        @Override
        public long getI() {
            return i_;
        }

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>optional int64 i = 3 [default = 0];</code>
         *
         * @param value The i to set.
         */
        private void setI(long value) {
            bitField0_ |= 0x00000004;
            i_ = value;
        }

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>optional int64 i = 3 [default = 0];</code>
         */
        private void clearI() {
            bitField0_ = (bitField0_ & ~0x00000004);
            i_ = 0L;
        }

        public static final int S_FIELD_NUMBER = 4;
        private ByteString s_;

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>optional bytes s = 4;</code>
         */
        @Override
        public boolean hasS() {
            return ((bitField0_ & 0x00000008) != 0);
        }

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>optional bytes s = 4;</code>
         */
        @Override
        public ByteString getS() {
            return s_;
        }

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>optional bytes s = 4;</code>
         *
         * @param value The s to set.
         */
        private void setS(ByteString value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000008;
            s_ = value;
        }

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>optional bytes s = 4;</code>
         */
        private void clearS() {
            bitField0_ = (bitField0_ & ~0x00000008);
            s_ = getDefaultInstance().getS();
        }

        public static final int STR_FIELD_NUMBER = 5;
        private String str_;

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>optional string str = 5;</code>
         */
        @Override
        public boolean hasStr() {
            return ((bitField0_ & 0x00000010) != 0);
        }

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>optional string str = 5;</code>
         */
        @Override
        public String getStr() {
            return str_;
        }

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>optional string str = 5;</code>
         */
        @Override
        public ByteString
        getStrBytes() {
            return ByteString.copyFromUtf8(str_);
        }

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>optional string str = 5;</code>
         *
         * @param value The str to set.
         */
        private void setStr(
                String value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000010;
            str_ = value;
        }

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>optional string str = 5;</code>
         */
        private void clearStr() {
            bitField0_ = (bitField0_ & ~0x00000010);
            str_ = getDefaultInstance().getStr();
        }

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>optional string str = 5;</code>
         *
         * @param value The bytes for str to set.
         */
        private void setStrBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000010;
            str_ = value.toStringUtf8();
        }

        public static final int FLOATS_FIELD_NUMBER = 6;
        private Internal.FloatList floats_;

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>repeated float floats = 6;</code>
         */
        @Override
        public List<Float>
        getFloatsList() {
            return floats_;
        }

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>repeated float floats = 6;</code>
         */
        @Override
        public int getFloatsCount() {
            return floats_.size();
        }

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>repeated float floats = 6;</code>
         */
        @Override
        public float getFloats(int index) {
            return floats_.getFloat(index);
        }

        private void ensureFloatsIsMutable() {
            if (!floats_.isModifiable()) {
                floats_ =
                        GeneratedMessageLite.mutableCopy(floats_);
            }
        }

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>repeated float floats = 6;</code>
         */
        private void setFloats(
                int index, float value) {
            ensureFloatsIsMutable();
            floats_.setFloat(index, value);
        }

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>repeated float floats = 6;</code>
         *
         * @param value The floats to add.
         */
        private void addFloats(float value) {
            ensureFloatsIsMutable();
            floats_.addFloat(value);
        }

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>repeated float floats = 6;</code>
         *
         * @param values The floats to add.
         */
        private void addAllFloats(
                Iterable<? extends Float> values) {
            ensureFloatsIsMutable();
            AbstractMessageLite.addAll(
                    values, floats_);
        }

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>repeated float floats = 6;</code>
         */
        private void clearFloats() {
            floats_ = emptyFloatList();
        }

        public static final int INTS_FIELD_NUMBER = 7;
        private Internal.LongList ints_;

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>repeated int64 ints = 7;</code>
         */
        @Override
        public List<Long>
        getIntsList() {
            return ints_;
        }

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>repeated int64 ints = 7;</code>
         */
        @Override
        public int getIntsCount() {
            return ints_.size();
        }

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>repeated int64 ints = 7;</code>
         */
        @Override
        public long getInts(int index) {
            return ints_.getLong(index);
        }

        private void ensureIntsIsMutable() {
            if (!ints_.isModifiable()) {
                ints_ =
                        GeneratedMessageLite.mutableCopy(ints_);
            }
        }

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>repeated int64 ints = 7;</code>
         */
        private void setInts(
                int index, long value) {
            ensureIntsIsMutable();
            ints_.setLong(index, value);
        }

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>repeated int64 ints = 7;</code>
         *
         * @param value The ints to add.
         */
        private void addInts(long value) {
            ensureIntsIsMutable();
            ints_.addLong(value);
        }

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>repeated int64 ints = 7;</code>
         *
         * @param values The ints to add.
         */
        private void addAllInts(
                Iterable<? extends Long> values) {
            ensureIntsIsMutable();
            AbstractMessageLite.addAll(
                    values, ints_);
        }

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>repeated int64 ints = 7;</code>
         */
        private void clearInts() {
            ints_ = emptyLongList();
        }

        public static Argument parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static Argument parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Argument parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static Argument parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Argument parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static Argument parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Argument parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static Argument parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Argument parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Argument parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Argument parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static Argument parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Argument prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * <pre>
         * 算子的参数，用于描述算子的自定义参数
         * Argument
         * </pre>
         * <p>
         * Protobuf type {@code monet.Argument}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        Argument, Builder> implements
                ArgumentOrBuilder {
            // Construct using com.tencent.monet.protocol.TPMonetProtocol.Argument.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             * 属性名
             * </pre>
             * <p>
             * <code>optional string name = 1;</code>
             */
            @Override
            public String getName() {
                return instance.getName();
            }

            /**
             * <pre>
             * 属性名
             * </pre>
             * <p>
             * <code>optional string name = 1;</code>
             */
            @Override
            public ByteString
            getNameBytes() {
                return instance.getNameBytes();
            }

            /**
             * <pre>
             * 属性名
             * </pre>
             * <p>
             * <code>optional string name = 1;</code>
             *
             * @param value The name to set.
             */
            public Builder setName(
                    String value) {
                copyOnWrite();
                instance.setName(value);
                return this;
            }

            /**
             * <pre>
             * 属性名
             * </pre>
             * <p>
             * <code>optional string name = 1;</code>
             */
            public Builder clearName() {
                copyOnWrite();
                instance.clearName();
                return this;
            }

            /**
             * <pre>
             * 属性名
             * </pre>
             * <p>
             * <code>optional string name = 1;</code>
             *
             * @param value The bytes for name to set.
             */
            public Builder setNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setNameBytes(value);
                return this;
            }

            /**
             * <pre>
             * 属性名
             * </pre>
             * <p>
             * <code>optional string name = 1;</code>
             */
            @Override
            public boolean hasName() {
                return instance.hasName();
            }

            /**
             * <pre>
             * 属性值
             * </pre>
             * <p>
             * <code>optional float f = 2 [default = 0];</code>
             */
            @Override
            public boolean hasF() {
                return instance.hasF();
            }

            /**
             * <pre>
             * 属性值
             * </pre>
             * <p>
             * <code>optional float f = 2 [default = 0];</code>
             */
            @Override
            public float getF() {
                return instance.getF();
            }

            /**
             * <pre>
             * 属性值
             * </pre>
             * <p>
             * <code>optional float f = 2 [default = 0];</code>
             *
             * @param value The f to set.
             */
            public Builder setF(float value) {
                copyOnWrite();
                instance.setF(value);
                return this;
            }

            /**
             * <pre>
             * 属性值
             * </pre>
             * <p>
             * <code>optional float f = 2 [default = 0];</code>
             */
            public Builder clearF() {
                copyOnWrite();
                instance.clearF();
                return this;
            }

            /**
             * <pre>
             * 属性值
             * </pre>
             * <p>
             * <code>optional int64 i = 3 [default = 0];</code>
             */
            @Override
            public boolean hasI() {
                return instance.hasI();
            }

            /**
             * <pre>
             * 属性值
             * </pre>
             * <p>
             * <code>optional int64 i = 3 [default = 0];</code>
             */
            @Override
            public long getI() {
                return instance.getI();
            }

            /**
             * <pre>
             * 属性值
             * </pre>
             * <p>
             * <code>optional int64 i = 3 [default = 0];</code>
             *
             * @param value The i to set.
             */
            public Builder setI(long value) {
                copyOnWrite();
                instance.setI(value);
                return this;
            }

            /**
             * <pre>
             * 属性值
             * </pre>
             * <p>
             * <code>optional int64 i = 3 [default = 0];</code>
             */
            public Builder clearI() {
                copyOnWrite();
                instance.clearI();
                return this;
            }

            /**
             * <pre>
             * 属性值
             * </pre>
             * <p>
             * <code>optional bytes s = 4;</code>
             */
            @Override
            public boolean hasS() {
                return instance.hasS();
            }

            /**
             * <pre>
             * 属性值
             * </pre>
             * <p>
             * <code>optional bytes s = 4;</code>
             */
            @Override
            public ByteString getS() {
                return instance.getS();
            }

            /**
             * <pre>
             * 属性值
             * </pre>
             * <p>
             * <code>optional bytes s = 4;</code>
             *
             * @param value The s to set.
             */
            public Builder setS(ByteString value) {
                copyOnWrite();
                instance.setS(value);
                return this;
            }

            /**
             * <pre>
             * 属性值
             * </pre>
             * <p>
             * <code>optional bytes s = 4;</code>
             */
            public Builder clearS() {
                copyOnWrite();
                instance.clearS();
                return this;
            }

            /**
             * <pre>
             * 属性值
             * </pre>
             * <p>
             * <code>optional string str = 5;</code>
             */
            @Override
            public boolean hasStr() {
                return instance.hasStr();
            }

            /**
             * <pre>
             * 属性值
             * </pre>
             * <p>
             * <code>optional string str = 5;</code>
             */
            @Override
            public String getStr() {
                return instance.getStr();
            }

            /**
             * <pre>
             * 属性值
             * </pre>
             * <p>
             * <code>optional string str = 5;</code>
             */
            @Override
            public ByteString
            getStrBytes() {
                return instance.getStrBytes();
            }

            /**
             * <pre>
             * 属性值
             * </pre>
             * <p>
             * <code>optional string str = 5;</code>
             *
             * @param value The str to set.
             */
            public Builder setStr(
                    String value) {
                copyOnWrite();
                instance.setStr(value);
                return this;
            }

            /**
             * <pre>
             * 属性值
             * </pre>
             * <p>
             * <code>optional string str = 5;</code>
             */
            public Builder clearStr() {
                copyOnWrite();
                instance.clearStr();
                return this;
            }

            /**
             * <pre>
             * 属性值
             * </pre>
             * <p>
             * <code>optional string str = 5;</code>
             *
             * @param value The bytes for str to set.
             */
            public Builder setStrBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setStrBytes(value);
                return this;
            }

            /**
             * <pre>
             * 属性值
             * </pre>
             * <p>
             * <code>repeated float floats = 6;</code>
             */
            @Override
            public List<Float>
            getFloatsList() {
                return java.util.Collections.unmodifiableList(
                        instance.getFloatsList());
            }

            /**
             * <pre>
             * 属性值
             * </pre>
             * <p>
             * <code>repeated float floats = 6;</code>
             */
            @Override
            public int getFloatsCount() {
                return instance.getFloatsCount();
            }

            /**
             * <pre>
             * 属性值
             * </pre>
             * <p>
             * <code>repeated float floats = 6;</code>
             */
            @Override
            public float getFloats(int index) {
                return instance.getFloats(index);
            }

            /**
             * <pre>
             * 属性值
             * </pre>
             * <p>
             * <code>repeated float floats = 6;</code>
             *
             * @param value The floats to set.
             */
            public Builder setFloats(
                    int index, float value) {
                copyOnWrite();
                instance.setFloats(index, value);
                return this;
            }

            /**
             * <pre>
             * 属性值
             * </pre>
             * <p>
             * <code>repeated float floats = 6;</code>
             *
             * @param value The floats to add.
             */
            public Builder addFloats(float value) {
                copyOnWrite();
                instance.addFloats(value);
                return this;
            }

            /**
             * <pre>
             * 属性值
             * </pre>
             * <p>
             * <code>repeated float floats = 6;</code>
             *
             * @param values The floats to add.
             */
            public Builder addAllFloats(
                    Iterable<? extends Float> values) {
                copyOnWrite();
                instance.addAllFloats(values);
                return this;
            }

            /**
             * <pre>
             * 属性值
             * </pre>
             * <p>
             * <code>repeated float floats = 6;</code>
             */
            public Builder clearFloats() {
                copyOnWrite();
                instance.clearFloats();
                return this;
            }

            /**
             * <pre>
             * 属性值
             * </pre>
             * <p>
             * <code>repeated int64 ints = 7;</code>
             */
            @Override
            public List<Long>
            getIntsList() {
                return java.util.Collections.unmodifiableList(
                        instance.getIntsList());
            }

            /**
             * <pre>
             * 属性值
             * </pre>
             * <p>
             * <code>repeated int64 ints = 7;</code>
             */
            @Override
            public int getIntsCount() {
                return instance.getIntsCount();
            }

            /**
             * <pre>
             * 属性值
             * </pre>
             * <p>
             * <code>repeated int64 ints = 7;</code>
             */
            @Override
            public long getInts(int index) {
                return instance.getInts(index);
            }

            /**
             * <pre>
             * 属性值
             * </pre>
             * <p>
             * <code>repeated int64 ints = 7;</code>
             *
             * @param value The ints to set.
             */
            public Builder setInts(
                    int index, long value) {
                copyOnWrite();
                instance.setInts(index, value);
                return this;
            }

            /**
             * <pre>
             * 属性值
             * </pre>
             * <p>
             * <code>repeated int64 ints = 7;</code>
             *
             * @param value The ints to add.
             */
            public Builder addInts(long value) {
                copyOnWrite();
                instance.addInts(value);
                return this;
            }

            /**
             * <pre>
             * 属性值
             * </pre>
             * <p>
             * <code>repeated int64 ints = 7;</code>
             *
             * @param values The ints to add.
             */
            public Builder addAllInts(
                    Iterable<? extends Long> values) {
                copyOnWrite();
                instance.addAllInts(values);
                return this;
            }

            /**
             * <pre>
             * 属性值
             * </pre>
             * <p>
             * <code>repeated int64 ints = 7;</code>
             */
            public Builder clearInts() {
                copyOnWrite();
                instance.clearInts();
                return this;
            }
        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Argument();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "bitField0_",
                            "name_",
                            "f_",
                            "i_",
                            "s_",
                            "str_",
                            "floats_",
                            "ints_",
                    };
                    String info =
                            "\u0001\u0007\u0000\u0001\u0001\u0007\u0007\u0000\u0002\u0000" +
                                    "\u0001\u1008\u0000\u0002\u1001\u0001\u0003\u1002\u0002\u0004\u100a\u0003" +
                                    "\u0005\u1008\u0004\u0006\u0013\u0007\u0014";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<Argument> parser = PARSER;
                    if (parser == null) {
                        synchronized (Argument.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<Argument>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        private static final Argument DEFAULT_INSTANCE;

        static {
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = new Argument();
            GeneratedMessageLite.registerDefaultInstance(
                    Argument.class, DEFAULT_INSTANCE);
        }

        public static Argument getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<Argument> PARSER;

        public static com.google.protobuf.Parser<Argument> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface ArgumentOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <pre>
         * 属性名
         * </pre>
         * <p>
         * <code>optional string name = 1;</code>
         */
        String getName();

        /**
         * <pre>
         * 属性名
         * </pre>
         * <p>
         * <code>optional string name = 1;</code>
         */
        ByteString
        getNameBytes();

        /**
         * <pre>
         * 属性名
         * </pre>
         * <p>
         * <code>optional string name = 1;</code>
         */
        boolean hasName();

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>optional float f = 2 [default = 0];</code>
         */
        boolean hasF();

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>optional float f = 2 [default = 0];</code>
         */
        float getF();

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>optional int64 i = 3 [default = 0];</code>
         */
        boolean hasI();

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>optional int64 i = 3 [default = 0];</code>
         */
        long getI();

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>optional bytes s = 4;</code>
         */
        boolean hasS();

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>optional bytes s = 4;</code>
         */
        ByteString getS();

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>optional string str = 5;</code>
         */
        boolean hasStr();

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>optional string str = 5;</code>
         */
        String getStr();

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>optional string str = 5;</code>
         */
        ByteString
        getStrBytes();

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>repeated float floats = 6;</code>
         */
        List<Float> getFloatsList();

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>repeated float floats = 6;</code>
         */
        int getFloatsCount();

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>repeated float floats = 6;</code>
         */
        float getFloats(int index);

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>repeated int64 ints = 7;</code>
         */
        List<Long> getIntsList();

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>repeated int64 ints = 7;</code>
         */
        int getIntsCount();

        /**
         * <pre>
         * 属性值
         * </pre>
         * <p>
         * <code>repeated int64 ints = 7;</code>
         */
        long getInts(int index);
    }
}
