package wtf.simpl.keys
