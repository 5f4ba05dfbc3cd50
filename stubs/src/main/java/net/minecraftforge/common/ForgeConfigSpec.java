package net.minecraftforge.common;

/**
 * Stand-in for Forge's config spec. Values are held in memory from their defaults; no file is written,
 * so comments and sections shape nothing.
 */
public class ForgeConfigSpec {

    private ForgeConfigSpec() {
    }

    public static class Builder {

        public Builder comment(String comment) {
            return this;
        }

        public Builder push(String path) {
            return this;
        }

        public Builder pop() {
            return this;
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
            return new EnumValue<>(defaultValue);
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec();
        }
    }

    public static class EnumValue<T extends Enum<T>> {

        private T value;

        EnumValue(T defaultValue) {
            this.value = defaultValue;
        }

        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }
    }
}
